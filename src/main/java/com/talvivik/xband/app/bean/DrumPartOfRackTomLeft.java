/*
 * Left rack tom part with sign 47, element number 2, image layer 1, button slot 6, centre
 * fractions 0.41 and 0.3, and two button images.
 */
package com.talvivik.xband.app.bean;

import android.content.Context;

import com.talvivik.xband.R;

/**
 * Description:左嗵鼓
 */
public class DrumPartOfRackTomLeft extends DrumPart {
    private static Integer[] buttonBackgroundResources = {
            R.drawable.drum_button_racktom_left_up,
            R.drawable.drum_button_racktom_left_down,
    };

    public DrumPartOfRackTomLeft(Context context) {
        super(context, "左嗵鼓", 47, R.drawable.drum_image_rack_tom_left, 2, 1, 6, 0.41f, 0.3f, buttonBackgroundResources);
    }
}
