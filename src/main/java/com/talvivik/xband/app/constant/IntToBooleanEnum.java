/*
 * Pairs TRUE with 1 and False with 0 for int-coded flags.
 */
package com.talvivik.xband.app.constant;

public enum IntToBooleanEnum {
    TRUE(1),
    False(0);

    public int getValue() {
        return value;
    }

    private int value;

    IntToBooleanEnum(int i) {
        this.value = i;
    }
}
