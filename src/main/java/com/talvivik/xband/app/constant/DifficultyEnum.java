/*
 * Ranks difficulty with codes 1 to 3, and each code has a display name.
 */
package com.talvivik.xband.app.constant;

/**
 * @theme 难度枚举
 * 1.简单 2.普通 3.专家
 */
public enum DifficultyEnum {
    EASY(1, "简单"), COMMON(2, "普通"), DIFFICULT(3, "专家");

    private int value;
    private String name;

    DifficultyEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans all constants and returns the first match, or null for an unknown code such as 0 or 4.
     */
    public static DifficultyEnum fromValue(int index) {
        for (DifficultyEnum c : DifficultyEnum.values()) {
            if (c.getValue() == index) {
                return c;
            }
        }
        return null;
    }
}
