package com.talvivik.xband.app.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;

/**
 * Creates the players of downloaded accompaniment files.
 */
public class LocalPlayerFactory {

    /**
     * A player prepared with the file, paused until setPlayWhenReady(true).
     */
    public static SimpleExoPlayer createPlayer(Context context, File file) {
        return new SimpleExoPlayer(context, Uri.fromFile(file));
    }
}
