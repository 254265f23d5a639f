/*
 * Holds a phone number, a verification code and a new password with appUid, and no user identity
 * fields.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class ResetPasswordPostBean extends BasePostBean {

    private String userPhone;
    private String userPwd;
    private String verifyCode;

    /**
     * Parameters come as phone, code, password, which differs from the field order, so callers
     * must follow the parameter order.
     */
    public ResetPasswordPostBean(String appUid, String userPhone, String verifyCode, String userPwd) {
        super(appUid);
        this.userPhone = userPhone;
        this.userPwd = userPwd;
        this.verifyCode = verifyCode;
    }

}
