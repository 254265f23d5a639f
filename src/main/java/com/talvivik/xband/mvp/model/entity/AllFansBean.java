package com.talvivik.xband.mvp.model.entity;

import java.util.List;

/**
 * One page of the users who follow the logged-in user.
 */
public class AllFansBean {

    private List<FansBean> allFansBeanList;

    public List<FansBean> getAllFansBeanList() {
        return allFansBeanList;
    }

    public static class FansBean {

        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
