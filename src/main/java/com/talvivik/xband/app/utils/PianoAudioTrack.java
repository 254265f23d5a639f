package com.talvivik.xband.app.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays piano samples (8-bit unsigned mono PCM at SAMPLE_RATE) through one AudioTrack. Obtained
 * from AudioTrackPool, to which it goes back after each sample.
 */
public class PianoAudioTrack {
    public static final int SAMPLE_RATE = 11025;

    private final AudioTrackPool pool;
    private final AudioTrack audioTrack;

    PianoAudioTrack(AudioTrackPool pool) {
        this.pool = pool;
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_8BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_8BIT, bufferSize, AudioTrack.MODE_STREAM);
    }

    /**
     * Writes the whole sample, blocking until it is queued, then returns the track to its pool.
     * The sample's own length sets how long the tone sounds.
     *
     * @param volume  gain, capped by AudioTrack at its maximum of 1
     * @param endTime the note's end tick; not used for the sound
     */
    public void playPcm(byte[] pcm, float volume, int endTime) {
        try {
            audioTrack.setStereoVolume(volume, volume);
            audioTrack.play();
            audioTrack.write(pcm, 0, pcm.length);
            audioTrack.stop();
        } finally {
            pool.recycle(this);
        }
    }

    void release() {
        audioTrack.release();
    }
}
