/*
 * Names the instrument a score is played on, with codes 1 to 4.
 */
package com.talvivik.xband.app.constant;

/**
 * @theme 枚举：用于标识曲谱演奏乐器
 */
public enum MidiInstrumentEnum {
    PIANO(1),
    GUITAR(2),
    DRUM(3),
    BASS(4);

    private int value;

    MidiInstrumentEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
