/*
 * Left cymbal part that exposes sign 49 as a public constant, with element number 20 + 1 = 21,
 * image layer 0, button slot 1, and centre fractions 0.31 and 0.125.
 */
package com.talvivik.xband.app.bean;

import android.content.Context;

import com.talvivik.xband.R;

/**
 * Description:左吊镲
 */
public class DrumPartOfCymbalLeft extends DrumPart {
    public static final int sign = 49;

    private static Integer[] buttonBackgroundResources = {
            R.drawable.drum_button_cymbal_left_up,
            R.drawable.drum_button_cymbal_left_down,
    };

    public DrumPartOfCymbalLeft(Context context) {
        super(context, "左吊镲", sign, R.drawable.drum_image_cymbal_left, 20 + 1, 0, 1, 0.31f, 0.125f, buttonBackgroundResources);
    }
}
