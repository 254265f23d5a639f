// Stand-in for ExoPlayer's SimpleExoPlayer (com.google.android.exoplayer2), which no registry here
// serves: plays one local audio file through android.media.MediaPlayer. A file that cannot be
// opened gives a player that stays silent, as ExoPlayer reports such errors instead of throwing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class SimpleExoPlayer {
    private static final String TAG = "SimpleExoPlayer";
    private final MediaPlayer mediaPlayer;
    /**
     * false after stop(): MediaPlayer must be prepared again before it seeks or plays.
     */
    private boolean prepared;

    public SimpleExoPlayer(Context context, Uri uri) {
        mediaPlayer = MediaPlayer.create(context, uri);
        prepared = mediaPlayer != null;
        if (mediaPlayer == null) {
            Log.w(TAG, "cannot open " + uri);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (!ensurePrepared()) {
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long positionMs) {
        if (ensurePrepared()) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        prepared = false;
    }

    private boolean ensurePrepared() {
        if (!prepared && mediaPlayer != null) {
            try {
                mediaPlayer.prepare();
                prepared = true;
            } catch (IOException | IllegalStateException e) {
                Log.w(TAG, "cannot prepare", e);
            }
        }
        return prepared;
    }
}
