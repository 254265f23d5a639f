package com.talvivik.xband.app.constant;

/**
 * @theme 性别
 * 1：男 2：女
 */
public enum SexEnum {
    MALE(1, "男"), FEMALE(2, "女");

    private int value;
    private String title;

    SexEnum(int value, String title) {
        this.value = value;
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
