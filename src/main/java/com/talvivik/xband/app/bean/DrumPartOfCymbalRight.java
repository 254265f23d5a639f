/*
 * Right cymbal part with sign 57, element number 21 and image layer 0, and with button slot -1 and
 * a null button image array.
 */
package com.talvivik.xband.app.bean;

import android.content.Context;

import com.talvivik.xband.R;

/**
 * Description:右吊镲
 */
public class DrumPartOfCymbalRight extends DrumPart {
    private static Integer[] buttonBackgroundResources = null;

    public DrumPartOfCymbalRight(Context context) {
        super(context, "右吊镲", 57, R.drawable.drum_image_cymbal_right, 20 + 1, 0, -1, 0.62f, 0.14f, buttonBackgroundResources);
    }
}
