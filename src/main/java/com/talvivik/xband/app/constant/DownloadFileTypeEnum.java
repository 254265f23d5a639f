/*
 * Tags downloaded file kinds with int codes 1 to 4, read through getValue.
 */
package com.talvivik.xband.app.constant;

/**
 * @theme 用于标记文件类型
 */
public enum DownloadFileTypeEnum {
    MIDI(1),
    MIDI_FINGER(2),
    ACCOMPANY(3),
    LRC(4);

    private int value;

    DownloadFileTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
