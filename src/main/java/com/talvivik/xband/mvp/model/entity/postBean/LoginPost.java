/*
 * Request body for phone-and-password login: BasePostBean takes the app uid, and this class keeps
 * the phone and the password.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * 描述：手机号密码登录
 */
public class LoginPost extends BasePostBean {
    private String userPhone;
    private String userPwd;

    public LoginPost(String appUid, String userPhone, String userPwd) {
        super(appUid);
        this.userPhone = userPhone;
        this.userPwd = userPwd;
    }
}
