/*
 * Snare rim part that exposes sign 37 publicly, with element number 2, image layer 3 and button
 * slot 4. It shares the snare's horizontal centre fraction of 0.41.
 */
package com.talvivik.xband.app.bean;

import android.content.Context;

import com.talvivik.xband.R;

/**
 * Description:军鼓边
 */
@SuppressWarnings("ALL")
public class DrumPartOfSnareRide extends DrumPart {
    public static final int sign = 37;

    private static Integer[] buttonBackgroundResources = {
            R.drawable.drum_button_snareride_up,
            R.drawable.drum_button_snareride_down,
    };

    public DrumPartOfSnareRide(Context context) {
        super(context, "军鼓边", sign, R.drawable.drum_image_snare_ride, 2, 3, 4, 0.41f, 0.45f, buttonBackgroundResources);
    }
}
