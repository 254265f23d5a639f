/*
 * Lists the announcement kinds, each carrying the int code that getValue returns, numbered from 1
 * to 4.
 */
package com.talvivik.xband.app.constant;

/**
 * @theme 公告枚举
 */
public enum AnnouncementEnum {

    WEB(1),  //网址
    DYNAMICS_VIDEO(2), //动态视频
    MIDI_VIDEO(3), //曲谱视频
    SONG_DETAIL(4); //曲子详情

    private int value;

    AnnouncementEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
