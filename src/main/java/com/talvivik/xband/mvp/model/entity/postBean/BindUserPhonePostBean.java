/*
 * Carries a phone number and a verification code with the user identity fields. All of them are
 * set once through the constructor, since the class adds no accessors.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class BindUserPhonePostBean extends BaseUserPostBean {

    private String userPhone;
    private String verifyCode;

    public BindUserPhonePostBean(String appUid, String userUid, String userSign, String userPhone, String verifyCode) {
        super(appUid, userUid, userSign);
        this.userPhone = userPhone;
        this.verifyCode = verifyCode;
    }
}
