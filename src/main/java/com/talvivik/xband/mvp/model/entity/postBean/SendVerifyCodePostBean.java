/*
 * Pairs a phone number with a boxed Integer type, so type may be null.
 */
package com.talvivik.xband.mvp.model.entity.postBean;

public class SendVerifyCodePostBean extends BasePostBean {

    private Integer type;
    private String userPhone;

    /**
     * Parameters come phone first and type last, the reverse of the field order.
     */
    public SendVerifyCodePostBean(String appUid, String userPhone, Integer type) {
        super(appUid);
        this.userPhone = userPhone;
        this.type = type;
    }

}
