package com.talvivik.xband.app.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    /**
     * Decodes a drawable at 1/sampleSize of its width and height, for example 2 for a quarter of
     * the pixels.
     */
    public static Bitmap decodeBitmap(Resources resources, int resourceId, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(resources, resourceId, options);
    }

    public static Bitmap load(Resources resources, int resourceId, int sampleSize) {
        return decodeBitmap(resources, resourceId, sampleSize);
    }
}
