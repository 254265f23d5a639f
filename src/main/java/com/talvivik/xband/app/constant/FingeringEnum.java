/*
 * Maps the five right-hand finger signs, 1 to 5, to constants.
 */
package com.talvivik.xband.app.constant;

public enum FingeringEnum {

    RIGHT_ONE(1),
    RIGHT_TWO(2),
    RIGHT_THREE(3),
    RIGHT_FOUR(4),
    RIGHT_FIVE(5);

    private int sign;

    FingeringEnum(int sign) {
        this.sign = sign;
    }

    public int getSign() {
        return sign;
    }

    /**
     * Scans every constant without stopping early and keeps the last match. An unknown sign such
     * as 0 gives null.
     */
    public static FingeringEnum fromValue(int sign) {
        FingeringEnum fes = null;
        for (FingeringEnum fe : values()) {
            if (fe.getSign() == sign) {
                fes = fe;
            }
        }

        return fes;

    }
}
