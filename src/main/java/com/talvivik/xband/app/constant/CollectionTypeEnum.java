/*
 * Marks what kind of item a collection holds; its only constant has code 0.
 */
package com.talvivik.xband.app.constant;

/**
 * @theme 收藏类型枚举
 */
public enum CollectionTypeEnum {
    Midi(0);

    private int value;

    CollectionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
