/*
 * Request body for registration. It carries the phone, the password, the verify code and an
 * optional invitation code, alongside the app uid that its BasePostBean constructor receives.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

/**
 * 描述：注册; invitationCode may be null.
 */
public class SignUpPost extends BasePostBean {
    private String userPhone;
    private String userPwd;
    private String verifyCode;
    private String invitationCode;

    public SignUpPost(String appUid, String userPhone, String userPwd, String verifyCode, String invitationCode) {
        super(appUid);
        this.userPhone = userPhone;
        this.userPwd = userPwd;
        this.verifyCode = verifyCode;
        this.invitationCode = invitationCode;
    }
}
