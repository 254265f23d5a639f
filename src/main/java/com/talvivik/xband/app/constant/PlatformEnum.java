/*
 * Login platforms with codes 0 to 3 and display names; only the code has a getter.
 */
package com.talvivik.xband.app.constant;

public enum PlatformEnum {
    PHONE(0, "手机号"), QQ(1, "QQ"), WEI_XIN(2, "微信"), WEI_BO(3, "微博");

    PlatformEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    private int value;
    private String name;
}
