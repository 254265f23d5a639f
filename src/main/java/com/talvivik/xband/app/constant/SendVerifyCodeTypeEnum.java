/*
 * Reasons for sending a verification code, coded 1 to 4 with titles. Only the code is exposed,
 * through getValue.
 */
package com.talvivik.xband.app.constant;

/**
 * @theme 发送验证码枚举
 */
public enum SendVerifyCodeTypeEnum {
    SIGN_UP(1, "注册"),
    BIND_PHONE(2, "绑定手机号码"),
    UPDATE_PHONE(3, "更换手机号码"),
    FORGET_PASSWORD(4, "找回密码");

    private int value;
    private String title;

    SendVerifyCodeTypeEnum(int value, String title) {
        this.value = value;
        this.title = title;
    }

    public int getValue() {
        return value;
    }
}
