/*
 * Right rack tom part with sign 45, element number 2, image layer 1, button slot 7, centre
 * fractions 0.62 and 0.305, and two button images.
 */
package com.talvivik.xband.app.bean;

import android.content.Context;

import com.talvivik.xband.R;

/**
 * Description:右嗵鼓
 */
public class DrumPartOfRackTomRight extends DrumPart {
    private static Integer[] buttonBackgroundResources = {
            R.drawable.drum_button_racktom_right_up,
            R.drawable.drum_button_racktom_right_down,
    };

    public DrumPartOfRackTomRight(Context context) {
        super(context, "右嗵鼓", 45, R.drawable.drum_image_rack_tom_right, 2, 1, 7, 0.62f, 0.305f, buttonBackgroundResources);
    }
}
