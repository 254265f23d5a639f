/*
 * Ride cymbal part with sign 53, element number 20 + 1 = 21 like both hanging cymbals, image layer
 * 2, button slot 0, and centre fractions 0.75 and 0.29.
 */
package com.talvivik.xband.app.bean;

import android.content.Context;

import com.talvivik.xband.R;

/**
 * Description:节奏镲
 */
public class DrumPartOfRideCymbal extends DrumPart {
    private static Integer[] animDrawableIds = {
            R.drawable.drum_image_ride_cymbal,
    };

    private static Integer[] buttonBackgroundResources = {
            R.drawable.drum_button_ride_up,
            R.drawable.drum_button_ride_down,
    };

    public DrumPartOfRideCymbal(Context context) {
        super(context, "节奏镲", 53, R.drawable.drum_image_ride_cymbal, 20 + 1, 2, 0, 0.75f, 0.29f, buttonBackgroundResources);
    }
}
