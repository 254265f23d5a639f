/*
 * Open hi-hat part that exposes sign 46 publicly. It shares element 9, layer 2 and button slot 2
 * with the closed hi-hat but differs in sign, image and centre.
 */
package com.talvivik.xband.app.bean;

import android.content.Context;

import com.talvivik.xband.R;

/**
 * Description:开镲
 */
public class DrumPartOfHiHatOpen extends DrumPart {
    public static final int sign = 46;

    private static Integer[] buttonBackgroundResources = {
            R.drawable.drum_button_hhopen_up,
            R.drawable.drum_button_hhopen_down,
    };

    public DrumPartOfHiHatOpen(Context context) {
        super(context, "开镲", sign, R.drawable.drum_image_hi_hat_open, 9, 2, 2, 0.255f, 0.45f, buttonBackgroundResources);
    }
}
