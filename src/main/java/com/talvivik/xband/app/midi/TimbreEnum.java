package com.talvivik.xband.app.midi;

/**
 * Drum sample set; the sign is the suffix of the raw sample names drum_&lt;part sign&gt;_&lt;sign&gt;.
 */
public enum TimbreEnum {
    ONE(1);

    private int sign;

    TimbreEnum(int sign) {
        this.sign = sign;
    }

    public int getSign() {
        return sign;
    }
}
