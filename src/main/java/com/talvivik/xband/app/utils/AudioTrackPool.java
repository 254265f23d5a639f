package com.talvivik.xband.app.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares at most MAX_TRACKS piano tracks between key presses; a press finding all of them busy
 * gets none.
 */
public class AudioTrackPool {
    private static final int MAX_TRACKS = 8;
    private static AudioTrackPool instance;

    private final List<PianoAudioTrack> idleTracks = new ArrayList<>();
    private int trackCount;
    private boolean destroyed;

    public static synchronized AudioTrackPool getInstance(Context context) {
        if (instance == null) {
            instance = new AudioTrackPool();
        }
        return instance;
    }

    /**
     * An idle track, a new one while fewer than MAX_TRACKS exist, else null.
     */
    public synchronized PianoAudioTrack createTrack() {
        if (destroyed) {
            return null;
        }
        if (!idleTracks.isEmpty()) {
            return idleTracks.remove(idleTracks.size() - 1);
        }
        if (trackCount < MAX_TRACKS) {
            trackCount++;
            return new PianoAudioTrack(this);
        }
        return null;
    }

    synchronized void recycle(PianoAudioTrack track) {
        if (destroyed) {
            track.release();
        } else {
            idleTracks.add(track);
        }
    }

    /**
     * Releases the idle tracks now and busy ones when they finish; the next getInstance makes a
     * new pool.
     */
    public void destroy() {
        synchronized (AudioTrackPool.class) {
            if (instance == this) {
                instance = null;
            }
        }
        synchronized (this) {
            destroyed = true;
            for (PianoAudioTrack track : idleTracks) {
                track.release();
            }
            idleTracks.clear();
        }
    }
}
