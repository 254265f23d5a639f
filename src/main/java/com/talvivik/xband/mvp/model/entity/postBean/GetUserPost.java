/*
 * Adds nothing to the inherited appUid, userUid and userSign.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * 描述：获取用户信息
 */
public class GetUserPost extends BaseUserPostBean {
    public GetUserPost(String appUid, String userUid, String userSign) {
        super(appUid, userUid, userSign);
    }
}
