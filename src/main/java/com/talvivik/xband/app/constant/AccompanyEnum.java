package com.talvivik.xband.app.constant;

/**
 * @theme 用于标记伴奏类型
 * 1：钢琴伴奏 2：吉他伴奏
 * 3：鼓 4：贝斯
 * 5：人声
 */
public enum AccompanyEnum {
    /**
     * Values 1 to 5 match the header list; OTHER takes 0.
     */
    OTHER(0),
    PIANO(1),
    GUITAR(2),
    DRUM(3),
    BASS(4),
    PEOPLE_VOICE(5);

    private int value;

    AccompanyEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
