package com.talvivik.xband.app.constant;

/**
 * @theme 钢琴一级分类界面
 */
public enum PianoFirstClassFragmentEnum {
    RECOMMEND(0, "推荐"), PRACTICE(1, "练习"), CATEGORY(2, "分类");

    private int value;
    private String title;

    PianoFirstClassFragmentEnum(int value, String title) {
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
