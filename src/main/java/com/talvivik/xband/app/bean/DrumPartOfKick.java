/*
 * Kick drum part that exposes sign 36 publicly, with element number 10, image layer 0, button slot
 * 5, and centre fractions 0.51 and 0.45.
 */
package com.talvivik.xband.app.bean;

import android.content.Context;

import com.talvivik.xband.R;

/**
 * Description:底鼓
 */
@SuppressWarnings("ALL")
public class DrumPartOfKick extends DrumPart {
    public static final int sign = 36;

    private static Integer[] buttonBackgroundResources = {
            R.drawable.drum_button_kick_up,
            R.drawable.drum_button_kick_down,
    };

    public DrumPartOfKick(Context context) {
        super(context, "底鼓", sign, R.drawable.drum_image_kick, 10, 0, 5, 0.51f, 0.45f, buttonBackgroundResources);
    }
}
