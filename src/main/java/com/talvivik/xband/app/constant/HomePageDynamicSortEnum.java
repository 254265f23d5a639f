/*
 * Sort orders for home page dynamics: hottest has code 1, newest has code 2.
 */
package com.talvivik.xband.app.constant;

/**
 * @theme 首页动态排序类型
 */
public enum HomePageDynamicSortEnum {

    HOTTEST(1), NEWEST(2);

    private int value;

    HomePageDynamicSortEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
