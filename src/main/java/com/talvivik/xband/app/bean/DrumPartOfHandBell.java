/*
 * Hand bell part with sign 21, element number 1, image layer 2 and button slot -1; it passes null
 * for its button images.
 */
package com.talvivik.xband.app.bean;

import android.content.Context;

import com.talvivik.xband.R;

/**
 * Description:手铃
 */
@SuppressWarnings("ALL")
public class DrumPartOfHandBell extends DrumPart {
    private static Integer[] buttonBackgroundResources = null;

    public DrumPartOfHandBell(Context context) {
        super(context, "手铃", 21, R.drawable.drum_image_tambourine_item, 1, 2, -1, 0.22f, 0.41f, null);
    }
}
