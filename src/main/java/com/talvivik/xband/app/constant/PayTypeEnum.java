/*
 * Links each payment option to a code and a title; neither has a getter.
 */
package com.talvivik.xband.app.constant;

public enum PayTypeEnum {
    ALiPay(0,"支付宝"), WeiXinPay(1,"微信支付");

    PayTypeEnum(int value, String title) {
        this.value = value;
        this.title = title;
    }

    private int value;
    private String title;

}
