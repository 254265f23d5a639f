/*
 * Song categories and filters, each with an int code and a title, and both can be read through
 * getters.
 */
package com.talvivik.xband.app.constant;

/**
 * @theme 歌曲类型
 */
public enum SongTypeEnum {
    POPULARITY(0,"人气"),GRADE(1,"等级"),
    PRIMARY_PRACTICE(2,"初级练习"), ADVANCED_PRACTICE(3,"进阶练习"),
    POPULAR(4,"流行"), ROCK(5,"摇滚"), ELECTRONICS(6,"电子"),
    DOMESTIC(7,"国内"),
    ABROAD(8,"国外"),
    /**
     * IS_SOLO and NOT_SOLO jump to codes 100 and 200 rather than continuing the 0 to 8 run.
     */
    IS_SOLO(100,"独奏"),
    NOT_SOLO(200,"伴奏");

    private int value;
    private String title;

    SongTypeEnum(int value, String title) {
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
