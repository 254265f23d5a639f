/*
 * Snare part that exposes sign 38 publicly, with element number 2, image layer 2, button slot 3,
 * and centre fractions 0.41 and 0.41.
 */
package com.talvivik.xband.app.bean;

import android.content.Context;

import com.talvivik.xband.R;

/**
 * Description:军鼓
 */
public class DrumPartOfSnare extends DrumPart {
    public static final int sign = 38;

    private static Integer[] buttonBackgroundResources = {
            R.drawable.drum_button_snare_up,
            R.drawable.drum_button_snare_down,
    };

    public DrumPartOfSnare(Context context) {
        super(context, "军鼓", sign, R.drawable.drum_image_snare, 2, 2, 3, 0.41f, 0.41f, buttonBackgroundResources);
    }
}
