/*
 * Closed hi-hat part that exposes sign 42 as a public constant. It uses element number 9, image
 * layer 2 and button slot 2, the same three as the open hi-hat.
 */
package com.talvivik.xband.app.bean;

import android.content.Context;

import com.talvivik.xband.R;

/**
 * Description:闭镲
 */
public class DrumPartOfHiHatClose extends DrumPart {
    public static final int sign = 42;

    private static Integer[] buttonBackgroundResources = {
            R.drawable.drum_button_hhclose_up,
            R.drawable.drum_button_hhclose_down,
    };

    public DrumPartOfHiHatClose(Context context) {
        super(context, "闭镲", sign, R.drawable.drum_image_hi_hat_close, 9, 2, 2, 0.33499998f, 0.445f, buttonBackgroundResources);
    }
}
