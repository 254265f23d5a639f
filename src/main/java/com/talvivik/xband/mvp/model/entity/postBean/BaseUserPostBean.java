/*
 * Adds the userUid and userSign pair on top of appUid, and user-scoped beans extend it. The
 * constructor takes all three values at once and forwards appUid to the parent.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * 描述：post时的用户基类
 */
public class BaseUserPostBean extends BasePostBean {
    private String userUid;
    private String userSign;

    /**
     * None of the three values is checked, so a null argument is stored as given.
     */
    public BaseUserPostBean(String appUid, String userUid, String userSign) {
        super(appUid);
        this.userUid = userUid;
        this.userSign = userSign;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }
}
