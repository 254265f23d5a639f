// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.http.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;

/**
 * Loads images with Glide.
 */
public class ImageLoader {

    /**
     * Calls Glide directly, where MVPArms hands the config to a configurable loading strategy.
     */
    public void loadImage(Context context, ImageConfigImpl config) {
        RequestOptions options = new RequestOptions()
                .placeholder(config.placeholder)
                .error(config.errorPic);
        if (config.getTransformation() != null) {
            options = options.transform(config.getTransformation());
        }
        Glide.with(context).load(config.url).apply(options).into(config.imageView);
    }
}
