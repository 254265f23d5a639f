// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.http.imageloader;

import android.widget.ImageView;

/**
 * What to load into which view, with the images shown while loading and on failure.
 */
public class ImageConfig {
    protected String url;
    protected ImageView imageView;
    protected int placeholder;
    protected int errorPic;
}
