/*
 * Floor tom part with sign 43, element number 2, image layer 2, button slot 8, centre fractions
 * 0.63 and 0.54, and two button images.
 */
package com.talvivik.xband.app.bean;

import android.content.Context;

import com.talvivik.xband.R;

/**
 * Description:接地嗵鼓
 */
@SuppressWarnings("ALL")
public class DrumPartOfFloorTom extends DrumPart {
    private static Integer[] buttonBackgroundResources = {
            R.drawable.drum_button_floortom_up,
            R.drawable.drum_button_floortom_down,
    };

    public DrumPartOfFloorTom(Context context) {
        super(context, "接地嗵鼓", 43, R.drawable.drum_image_floor_tom, 2, 2, 8, 0.63f, 0.54f, buttonBackgroundResources);
    }
}
