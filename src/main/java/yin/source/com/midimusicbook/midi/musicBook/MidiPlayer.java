package yin.source.com.midimusicbook.midi.musicBook;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import yin.source.com.midimusicbook.midi.baseBean.MidiFile;
import yin.source.com.midimusicbook.midi.baseBean.MidiOptions;

/**
 * Plays a score in time. Android's MediaPlayer sounds the MIDI file while a clock on the main
 * thread moves the music book and the keyboard along; when the MediaPlayer cannot open the file
 * the score plays silently and the views still move. Play resumes where pause left off; stop goes
 * back to the start.
 */
public class MidiPlayer {
    private static final int FRAME_MILLIS = 50;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MidiFile midiFile;
    private MediaPlayer mediaPlayer;
    private MusicBook musicBook;
    private Piano piano;
    private boolean playing;
    /**
     * Milliseconds played when not playing.
     */
    private long pausedMillis;
    /**
     * Uptime at which the score started, while playing.
     */
    private long startUptime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (getCurrentMillis() >= midiFile.tickToMillis(midiFile.getLastTick())) {
                stop();
                return;
            }
            moveViews();
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public MidiPlayer(Context context) {
        this.context = context;
    }

    public void setMidiFile(MidiFile midiFile, MidiOptions midiOptions) {
        stop();
        this.midiFile = midiFile;
    }

    public void play() {
        if (midiFile == null || playing) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, Uri.fromFile(midiFile.getFile()));
        }
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) pausedMillis);
            mediaPlayer.start();
        }
        startUptime = SystemClock.uptimeMillis() - pausedMillis;
        playing = true;
        handler.post(frame);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        pausedMillis = getCurrentMillis();
        playing = false;
        handler.removeCallbacks(frame);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        moveViews();
    }

    public void stop() {
        playing = false;
        pausedMillis = 0;
        handler.removeCallbacks(frame);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        moveViews();
    }

    long getCurrentMillis() {
        return playing ? SystemClock.uptimeMillis() - startUptime : pausedMillis;
    }

    /**
     * The tick played now: the last one whose time has come. 0 before play and after stop.
     */
    int getCurrentTick() {
        long millis = getCurrentMillis();
        int low = 0;
        int high = midiFile == null || millis == 0 ? 0 : midiFile.getLastTick();
        while (low < high) {
            int middle = (low + high + 1) >>> 1;
            if (midiFile.tickToMillis(middle) <= millis) {
                low = middle;
            } else {
                high = middle - 1;
            }
        }
        return low;
    }

    void setMusicBook(MusicBook musicBook) {
        this.musicBook = musicBook;
    }

    void setPiano(Piano piano) {
        this.piano = piano;
    }

    private void moveViews() {
        if (musicBook != null) {
            musicBook.follow(getCurrentTick());
        }
        if (piano != null) {
            piano.invalidate();
        }
    }
}
