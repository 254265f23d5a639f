package com.talvivik.xband.mvp.model.entity;

import java.util.List;

/**
 * One page of the users the logged-in user follows.
 */
public class AllFollowsBean {

    private List<FollowsBean> followsBeanList;

    public List<FollowsBean> getFollowsBeanList() {
        return followsBeanList;
    }

    public static class FollowsBean {

        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
