package com.talvivik.xband.app.constant;

/**
 * @theme VIP 乐器
 */
public enum VIPInstrumentEnum {

    /**
     * ALL takes 4 here, where BASS takes 4 in MidiInstrumentEnum, so codes aren't interchangeable.
     */
    PIANO(1),
    GUITAR(2),  // 吉他
    DRUM(3), // 鼓组
    ALL(4); //全部乐器

    VIPInstrumentEnum(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
