/*
 * Carries a new phone, the old phone and a verification code on top of appUid alone, with no
 * userUid or userSign.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class ChangeUserPhonePostBean extends BasePostBean {

    private String userPhone;
    private String oldUserPhone;
    private String verifyCode;

    /**
     * Parameters go new phone, then old phone, then code, so swapping the two phone strings still
     * compiles.
     */
    public ChangeUserPhonePostBean(String appUid, String userPhone, String oldUserPhone, String verifyCode) {
        super(appUid);
        this.userPhone = userPhone;
        this.oldUserPhone = oldUserPhone;
        this.verifyCode = verifyCode;
    }

}
