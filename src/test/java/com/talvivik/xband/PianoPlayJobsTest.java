/*
 * Exercises the piano playing screens under Robolectric, using MIDI files written byte by byte and
 * download records inserted through the greenDAO session. Audio, media players, dialogs and toasts
 * are all observed through shadows. Screen tests seed a song and open it through start, which
 * holds AsyncTask parsing on a paused executor until setup completes and then runs it. They then
 * drive the countdown, touches and control clicks, and take bytes written to any AudioTrack as the
 * sign that a note sounded. The falling thread runs in real time, slowed by the shadow holder's 16
 * ms lockCanvas sleep, so tests mix real sleeps with idling the main looper; every controller
 * start opens is destroyed after the test.
 */
package com.talvivik.xband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBLyricDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBMidiDownloadHistoryBean;
import com.talvivik.xband.app.midi.BarInfo;
import com.talvivik.xband.app.midi.MidiFile;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.WaterFallBase;
import com.talvivik.xband.app.utils.PianoSourceLoader;
import com.talvivik.xband.greendao.DaoSession;
import com.talvivik.xband.greendao.DaoSessionHolder;
import com.talvivik.xband.mvp.ui.activity.PianoGuideActivity;
import com.talvivik.xband.mvp.ui.activity.PianoPlayForSoloActivity;
import com.talvivik.xband.mvp.ui.activity.PianoPlayingActivity;
import com.talvivik.xband.mvp.ui.activity.PianoSongDetailsActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Piano play (jobs 5.1-5.5): the playing screens started with the extras SongDetailsPresenter
 * passes, over greenDAO records and files as the download chain leaves them, and the MIDI reader's
 * rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PianoPlayJobsTest.FramePacedSurfaceView.class)
public class PianoPlayJobsTest {

    /**
     * On a device a surface hands out its canvas once a frame, which paces the waterfall's falling
     * thread as it redraws on every step; Robolectric's holder has no canvas and no pace.
     */
    @Implements(SurfaceView.class)
    public static class FramePacedSurfaceView extends ShadowSurfaceView {
        /**
         * One holder per shadowed SurfaceView. lockCanvas sleeps about one 60 Hz frame and still
         * returns no canvas, so the shadow adds only the delay.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that the caught exception cleared, so the
                    // calling thread still sees the interrupt.
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        };

        /**
         * Returns the same paced holder on every call, so each lockCanvas made through it is
         * slowed.
         */
        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /**
     * Running total of bytes written to any AudioTrack, fed by the listener registered in setUp.
     * It is atomic so that readings on the test thread see updates from whichever thread writes
     * audio. Tests compare it with 0 or with an earlier reading.
     */
    private final AtomicInteger soundBytes = new AtomicInteger();

    /**
     * Controllers opened by start, kept so tearDown can destroy each one even when a test fails.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The details screen prepares the sample bank before any playing screen opens.
        List<Integer> notes = new ArrayList<>();
        // Note numbers 21 to 108 inclusive, 88 in all, since the loop stops before 109.
        for (int i = 21; i < 109; i++) {
            notes.add(i);
        }
        PianoSourceLoader.getInstance().prepare(RuntimeEnvironment.getApplication(), notes);
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> soundBytes.addAndGet(data.length));
    }

    /**
     * Closing the screens ends their falling threads.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Runs pause, stop and destroy in lifecycle order on every screen this test opened.
            screen.pause().stop().destroy();
        }
    }

    // ---- MIDI files written in the tests

    private static byte[] bytes(int... values) {
        // Each int is narrowed to its low 8 bits, so 0xFF becomes byte -1 and any value above 255
        // loses its high bits.
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static byte[] smf(int format, byte[]... trackEvents) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Header chunk with a fixed length of 6, the format, the track count and the same division
        // bytes for every file. The track count passes through bytes(), so only its low byte is
        // kept.
        out.writeBytes(bytes('M', 'T', 'h', 'd', 0, 0, 0, 6, 0, format, 0, trackEvents.length, 0x01, 0xE0));
        for (byte[] events : trackEvents) {
            // The length is written as four bytes with the top two zero, so event data must stay
            // under 65536 bytes; song's 29 event bytes give 0, 0, 0, 29.
            out.writeBytes(bytes('M', 'T', 'r', 'k', 0, 0, events.length >> 8, events.length & 0xFF));
            out.writeBytes(events);
        }
        return out.toByteArray();
    }

    private static File write(String name, byte[] data) throws Exception {
        // Written into the app's files directory, replacing any file of that name.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * Two quarter notes, C4 then E4, with the given microseconds per quarter.
     */
    private static byte[] song(int tempo) {
        // The tempo is split into three big-endian bytes; for example 500000 gives 7, 161, 32 and
        // 240000 gives 3, 169, 128.
        return smf(0, bytes(
                0x00, 0xFF, 0x51, 0x03, tempo >> 16, (tempo >> 8) & 0xFF, tempo & 0xFF,
                0x00, 0x90, 60, 80, 0x83, 0x60, 0x80, 60, 0,
                0x00, 0x90, 64, 80, 0x83, 0x60, 0x80, 64, 0,
                0x00, 0xFF, 0x2F, 0x00));
    }

    /**
     * Builds an accompaniment record pointing at uid.mp3 in the files directory, storing the type
     * as given. Only when downloaded is the file written and registered with ShadowMediaPlayer as
     * 60000 ms long with no preparation delay; otherwise the record names a path with no file
     * behind it.
     */
    private static DBAccompanyDownloadHistoryBean accompany(String uid, String songUid, int type, boolean downloaded)
            throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), uid + ".mp3");
        if (downloaded) {
            write(uid + ".mp3", bytes(0));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        return new DBAccompanyDownloadHistoryBean(null, uid, null, file.getPath(), songUid, true, type, 0, uid, uid, 0,
                null, null);
    }

    /**
     * Inserts the records the download chain leaves: one MIDI record, a lyric record only when a
     * lyric file is given, and each accompaniment. The MIDI file need not exist, which the
     * missing-score test relies on.
     */
    private static void seedSong(String songUid, File midi, File lyric, DBAccompanyDownloadHistoryBean... accompanies) {
        DaoSession session = DaoSessionHolder.getDaoSession();
        session.getMidiDownloadHistoryBeanDao().insert(new DBMidiDownloadHistoryBean(null, "midi-" + songUid, null,
                midi.getPath(), songUid, true, 1, null, null));
        if (lyric != null) {
            session.getLyricDownloadHistoryBeanDao().insert(new DBLyricDownloadHistoryBean(null, lyric.getPath(), songUid,
                    "lyric-" + songUid, null, null, true));
        }
        for (DBAccompanyDownloadHistoryBean accompany : accompanies) {
            session.getAccompanyDownloadHistoryBeanDao().insert(accompany);
        }
    }

    private <T extends Activity> T start(Class<T> screen, String songUid) {
        // Difficulty 2 is used unless a test asks for another level.
        return start(screen, songUid, 2);
    }

    private <T extends Activity> T start(Class<T> screen, String songUid, int difficulty) {
        // Sets the extras the playing screens read: waterfall mode on, the song id (which may be
        // null) and a fixed song name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("extraWaterFallMode", true);
        intent.putExtra("extraSongUidKey", songUid);
        intent.putExtra("extraSongNameKey", "小星星");
        intent.putExtra("difficulty", difficulty);
        // The song is parsed once the screen is laid out, as the renderer takes the view's size.
        PausedExecutorService parsing = new PausedExecutorService();
        // Every AsyncTask from here runs on this executor, which holds tasks until runAll. Setup
        // therefore finishes creating and showing the screen before any parsing happens.
        ShadowPausedAsyncTask.overrideExecutor(parsing);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        // Parsing runs on the test thread here, once the screen has its layout size.
        parsing.runAll();
        return controller.get();
    }

    /**
     * Waits for the keys that the parsed song lays out, then lets the 4 s countdown run out.
     */
    private static void countDown(Activity activity) {
        FrameLayout keys = activity.findViewById(R.id.piano_background_layout);
        // More than one child means the parsed song has added its key views. The 4 s idle then
        // runs the countdown's main-looper steps in simulated time.
        TestSupport.waitFor(() -> keys.getChildCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /**
     * Presses the given number of fingers on the touch bar, 40 px apart starting at x=50, y=10,
     * then lifts with a single ACTION_UP at the first finger's point.
     */
    private static void touch(Activity activity, int fingers) {
        View bar = activity.findViewById(R.id.piano_touch_bar);
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 50 + 40 * i;
            coords[i].y = 10;
            // Fingers after the first use ACTION_POINTER_DOWN with the pointer index shifted into
            // bits 8 and up, so for i=1 the action carries index 1.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_POINTER_DOWN | (i << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            // pointerCount is i+1, so each event lists the fingers already down plus the new one
            // from the first i+1 array entries.
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, i + 1, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 10, 0));
    }

    private static AlertDialog dialog() {
        // Only a showing AlertDialog ends the wait; a dialog of any other type does not.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread before the test reads any
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean checked(Activity activity, int id) {
        return ((Checkable) activity.findViewById(id)).isChecked();
    }

    private static void sleep(long millis) throws InterruptedException {
        // A real sleep lets the falling thread advance, then idling runs what it posted to the
        // main looper.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void midiReaderKeepsRunningStatusAndFollowsTempoChanges() throws Exception {
        MidiFile midi = new MidiFile(write("rules0.mid", smf(0, bytes(
                0x00, 0xFF, 0x51, 0x03, 0x07, 0xA1, 0x20,
                0x00, 0x90, 60, 80,
                0x83, 0x60, 60, 0,
                0x00, 64, 90,
                0x83, 0x60, 0xFF, 0x51, 0x03, 0x0F, 0x42, 0x40,
                0x83, 0x60, 0x80, 64, 0,
                0x00, 0xFF, 0x2F, 0x00))), "rules0");
        // The expected values below are what the reader must give for running status and a tempo
        // change inside the second note.
        List<MidiFile.Note> notes = midi.getNotes();
        assertEquals(2, notes.size());
        assertEquals(60, notes.get(0).getNumber());
        assertEquals(500, notes.get(0).getDurationMillis());
        assertEquals(64, notes.get(1).getNumber());
        assertEquals(90, notes.get(1).getVelocity());
        assertEquals(960, notes.get(1).getDurationTicks());
        assertEquals(500, notes.get(1).getStartMillis());
        // The second note starts at 500 ms but lasts 1500 ms for its 960 ticks, so the tempo
        // change is applied partway through its duration.
        assertEquals(1500, notes.get(1).getDurationMillis());
        // getTempo still reports 500000 even though the tempo changes later in the file.
        assertEquals(500000, midi.getTimeSignature().getTempo());
    }

    @Test
    public void midiReaderMergesFormatOneTracksByStartTick() throws Exception {
        MidiFile midi = new MidiFile(write("rules1.mid", smf(1,
                bytes(0x00, 0xFF, 0x58, 0x04, 0x03, 0x02, 0x18, 0x08, 0x00, 0xFF, 0x2F, 0x00),
                bytes(0x00, 0x90, 72, 80, 0x83, 0x60, 0x80, 72, 0, 0x83, 0x60, 0x90, 76, 80, 0x83, 0x60, 0x80, 76, 0,
                        0x00, 0xFF, 0x2F, 0x00),
                bytes(0x83, 0x60, 0x91, 48, 80, 0x83, 0x60, 0x81, 48, 0, 0x00, 0xFF, 0x2F, 0x00))), "rules1");
        // Each row is note number, track index and start tick. Notes are ordered by start tick
        // across tracks, so the note in track 1 sits between the two notes of track 0.
        int[][] expected = {{72, 0, 0}, {48, 1, 480}, {76, 0, 960}};
        assertEquals(3, midi.getNotes().size());
        for (int i = 0; i < expected.length; i++) {
            MidiFile.Note note = midi.getNotes().get(i);
            assertEquals(expected[i][0], note.getNumber());
            assertEquals(expected[i][1], note.getTrack());
            assertEquals(expected[i][2], note.getStartTick());
        }
        assertEquals(1440, midi.getTimeSignature().getTicksPerBar());
        // Three track chunks are written, but notes span only two track indices, matching a track
        // count of 2.
        assertEquals(2, midi.getTrackCount());
    }

    @Test
    public void accompaniedSongSoundsOnTouchAndEndsWithReplayDialog() throws Exception {
        // With no accompaniment records, only piano samples can raise soundBytes.
        seedSong("s1", write("s1.mid", song(240000)), null);
        PianoPlayingActivity activity = start(PianoPlayingActivity.class, "s1");
        countDown(activity);
        assertTrue(checked(activity, R.id.control_panel_play));
        // The touch is made inside the condition, so it is retried on each check until one
        // produces audio.
        TestSupport.waitFor(() -> {
            touch(activity, 1);
            return soundBytes.get() > 0;
        });
        AlertDialog dialog = dialog();
        assertEquals("再来一次？", message(dialog));
        // The positive button restarts the song, shown by the toast and by the play control being
        // checked again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新开始", ShadowToast.getTextOfLatestToast());
        assertTrue(checked(activity, R.id.control_panel_play));
    }

    @Test
    public void soloWaterfallWaitsForThePlayer() throws Exception {
        seedSong("s2", write("s2.mid", song(240000)), null);
        PianoPlayForSoloActivity activity = start(PianoPlayForSoloActivity.class, "s2");
        click(activity, R.id.control_panel_lrc);
        // No lyric record was seeded, so the lyric control only toasts.
        assertEquals("当前歌曲无歌词", ShadowToast.getTextOfLatestToast());
        countDown(activity);
        // Unplayed, the song (1.44 s of falling) would long be over.
        sleep(2500);
        // No AlertDialog yet means the solo waterfall has waited for input instead of running to
        // its end.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // One touch for each of song's two notes, 300 ms apart.
        touch(activity, 1);
        sleep(300);
        touch(activity, 1);
        AlertDialog dialog = dialog();
        assertTrue(soundBytes.get() > 0);
        // The negative button closes the screen instead of replaying.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void controlsDriveWaterfallAndAccompaniment() throws Exception {
        // A single lyric line timed at 0.1 s.
        File lyric = write("s3.lrc", "[00:00.10]一闪一闪亮晶晶\n".getBytes("UTF-8"));
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer as it is created, so the first one made can be read here.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        seedSong("s3", write("s3.mid", song(500000)), lyric, accompany("a3", "s3", 1, true));
        PianoPlayingActivity activity = start(PianoPlayingActivity.class, "s3");
        countDown(activity);
        click(activity, R.id.control_panel_piano_auto_play);
        assertEquals("已开启自动演奏模式", ShadowToast.getTextOfLatestToast());
        // The accompaniment starts as the first note reaches the hit line, where auto-play plays it.
        TestSupport.waitFor(() -> soundBytes.get() > 0 && players.get(0).isPlaying());

        // Unchecking play pauses the accompaniment at once. Checking it again resumes playback,
        // which the wait allows to happen after posted work.
        click(activity, R.id.control_panel_play);
        assertFalse(checked(activity, R.id.control_panel_play));
        assertFalse(players.get(0).isPlaying());
        click(activity, R.id.control_panel_play);
        TestSupport.waitFor(() -> players.get(0).isPlaying() && checked(activity, R.id.control_panel_play));

        click(activity, R.id.control_panel_lrc);
        assertEquals("歌词显示已关闭", ShadowToast.getTextOfLatestToast());

        // Replay stops the accompaniment and rewinds it; the raw position is the shadow's stored
        // value.
        click(activity, R.id.control_panel_replay);
        assertEquals("重新开始", ShadowToast.getTextOfLatestToast());
        assertFalse(players.get(0).isPlaying());
        assertEquals(0, shadowOf(players.get(0)).getCurrentPositionRaw());
    }

    @Test
    public void mixerSetsVocalAndAccompanimentVolumes() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Vocal (type 5) and guitar (type 2) are downloaded and bass (type 4) is not, so only two
        // players are created.
        seedSong("s4", write("s4.mid", song(500000)), null, accompany("vocal", "s4", 5, true),
                accompany("guitar", "s4", 2, true), accompany("bass", "s4", 4, false));
        PianoPlayingActivity activity = start(PianoPlayingActivity.class, "s4");
        countDown(activity);
        click(activity, R.id.control_panel_setting);
        AlertDialog mixer = dialog();
        ((SeekBar) mixer.findViewById(R.id.seek_bar_accompany_volume)).setProgress(50);
        assertEquals(2, players.size());
        for (MediaPlayer player : players) {
            assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0.01f);
        }
        ((CompoundButton) mixer.findViewById(R.id.switch_people_voice_accompany)).setChecked(true);
        ShadowMediaPlayer first = shadowOf(players.get(0));
        DataSource vocalFile = DataSource.toDataSource(
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "vocal.mp3").getPath());
        // The test does not fix which player is created first, so the vocal one is picked by its
        // data source and the other is taken as the guitar.
        ShadowMediaPlayer vocal = first.getDataSource().equals(vocalFile) ? first : shadowOf(players.get(1));
        ShadowMediaPlayer guitar = vocal == first ? shadowOf(players.get(1)) : first;
        assertEquals(1f, vocal.getLeftVolume(), 0.01f);

        RecyclerView list = mixer.findViewById(R.id.recycle_control_center);
        // Two rows: switching off the first mutes the guitar, and switching off the second, whose
        // file is missing, only toasts.
        assertEquals(2, list.getChildCount());
        ((CompoundButton) list.getChildAt(0).findViewById(R.id.switch_id)).setChecked(false);
        assertEquals(0f, guitar.getLeftVolume(), 0.01f);
        ((CompoundButton) list.getChildAt(1).findViewById(R.id.switch_id)).setChecked(false);
        assertEquals("未找到对应伴奏", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Touches with the given fingers until a touch sounds, waiting a little after each.
     */
    private int touchUntilSounding(Activity activity, int fingers, int soundBefore) throws InterruptedException {
        // The limit is 30 s of wall time. Each touch is followed by up to 40 checks 10 ms apart,
        // about 400 ms, before touching again.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            touch(activity, fingers);
            for (int i = 0; i < 40; i++) {
                Thread.sleep(10);
                if (soundBytes.get() > soundBefore) {
                    // Returns the new total so the next call waits for sound beyond it.
                    return soundBytes.get();
                }
            }
        }
    }

    @Test
    public void guideWaitsForAsManyFingersAsNotesAndCloses() throws Exception {
        // Clearing first proves the guide prepares the sample bank itself.
        PianoSourceLoader.getInstance().clear();
        // No song id is passed; the guide plays its own score.
        PianoGuideActivity activity = start(PianoGuideActivity.class, null);
        assertTrue(PianoSourceLoader.getInstance().isPrepared());
        countDown(activity);
        // The falling thread posts the hand hints at a device's frame rate while it waits; the
        // main looper is left alone until the end so that the touches keep pace.
        // piano_guide.mid: a two-hand chord, three single notes, a two-hand chord, one note and a
        // four-note chord; one finger on the first chord plays nothing.
        touch(activity, 1);
        Thread.sleep(2000);
        touch(activity, 1);
        Thread.sleep(300);
        // Two single touches on the opening two-note chord, 2 s apart, must leave soundBytes at 0.
        assertEquals(0, soundBytes.get());
        int sound = 0;
        // One finger count per remaining step of the guide score, seven in all, in the order
        // listed above.
        for (int fingers : new int[]{2, 1, 1, 1, 2, 1, 4}) {
            sound = touchUntilSounding(activity, fingers, sound);
        }
        AlertDialog dialog = dialog();
        assertEquals("您已完成引导练习，请自行选择喜欢的歌曲娱乐", message(dialog));
        // The positive button closes the guide.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Downloads a song from the server stand-in on its details screen.
     */
    private static void download(String songUid) {
        // Toasts are reset before the click so an earlier toast cannot end the wait. The name is
        // awaited first so the download starts with the song's data loaded.
        TestSupport.server();
        PianoSongDetailsActivity details = Robolectric.buildActivity(PianoSongDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PianoSongDetailsActivity.class).putExtra("songUId", songUid))
                .setup().get();
        TextView name = details.findViewById(R.id.tv_name);
        TestSupport.waitFor(() -> name.getText().length() > 0);
        ShadowToast.reset();
        details.findViewById(R.id.btn_download).performClick();
        TestSupport.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static List<BarInfo> builtNotes(Activity activity) throws Exception {
        // Reads the screen's private waterFallController by reflection and waits until it exists
        // and has a last note before returning its notes.
        Field field = activity.getClass().getDeclaredField("waterFallController");
        field.setAccessible(true);
        TestSupport.waitFor(() -> {
            try {
                return field.get(activity) != null && ((WaterFallBase) field.get(activity)).getLastNote() != null;
            } catch (IllegalAccessException e) {
                // Wrapped as AssertionError because the condition lambda cannot throw the checked
                // exception.
                throw new AssertionError(e);
            }
        });
        return ((WaterFallBase) field.get(activity)).getWaterFallNotes();
    }

    @Test
    public void downloadedSongsKeepTheirFingersAndEasyBuildsEveryNote() throws Exception {
        // Collects uncaught exceptions from any thread, such as the parsing or falling threads,
        // and asserts the list is empty at the end. The previous handler is restored in finally.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            download("p1");
            download("p2");
            StringBuilder fingers = new StringBuilder();
            for (BarInfo bar : builtNotes(start(PianoPlayForSoloActivity.class, "p1"))) {
                // The regex keeps the word after fingering= in each note's text and appends a
                // space.
                fingers.append(bar.getMidiNote().toString().replaceAll(".*fingering=(\\w+).*", "$1 "));
            }
            assertEquals("RIGHT_ONE RIGHT_FIVE RIGHT_ONE RIGHT_FIVE RIGHT_FIVE RIGHT_FIVE RIGHT_TWO RIGHT_FIVE RIGHT_FIVE RIGHT_FIVE ",
                    fingers.toString());

            // Registers every downloaded accompaniment file with a 2000 ms duration so the playing
            // screen's players can prepare.
            for (File accompany : new File(RuntimeEnvironment.getApplication().getFilesDir(), "accompaniment").listFiles()) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(accompany.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
            }
            // Difficulty 1 must still build every one of the song's 12 notes, the last being 62 at
            // tick 3360.
            List<BarInfo> easy = builtNotes(start(PianoPlayingActivity.class, "p2", 1));
            assertEquals(12, easy.size());
            MidiNote last = easy.get(11).getNotes().get(0);
            assertEquals(62, last.getNoteNumber());
            assertEquals(3360, last.getStartTime());
            assertEquals(new ArrayList<Throwable>(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void controlsBeforeParsingAndLeavingWhileParsingAreSafe() throws Exception {
        seedSong("s6", write("s6.mid", song(500000)), write("s6.lrc", "[00:00.10]一闪一闪亮晶晶\n".getBytes("UTF-8")));
        for (Class<? extends Activity> screen : new Class[]{PianoPlayingActivity.class, PianoPlayForSoloActivity.class}) {
            // With parsing held, the clicks below reach controls before any song exists.
            PausedExecutorService parsing = new PausedExecutorService();
            ShadowPausedAsyncTask.overrideExecutor(parsing);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen,
                    new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("extraSongUidKey", "s6")).setup();
            Activity activity = controller.get();
            click(activity, R.id.control_panel_lrc);
            click(activity, R.id.control_panel_replay);
            // The screen is destroyed before parsing runs, covering leaving while parsing.
            controller.pause().stop().destroy();
            parsing.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            Field field = screen.getDeclaredField("waterFallController");
            field.setAccessible(true);
            // A parse that completes after destruction must not install a waterfall controller.
            assertNull(field.get(activity));
        }
    }

    @Test
    public void missingSongUidOrScoreFileStopsTheScreens() throws Exception {
        // A null song id must stop the screen with its toast.
        start(PianoPlayingActivity.class, null);
        assertEquals("songUid 为空", ShadowToast.getTextOfLatestToast());
        // No record exists for this id, so the score file is reported missing.
        start(PianoPlayForSoloActivity.class, "nothing-downloaded");
        assertEquals("曲谱文件不存在", ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion cannot pass on the previous identical toast.
        ShadowToast.reset();
        // The record points at a file that was never written.
        seedSong("s5", new File(RuntimeEnvironment.getApplication().getFilesDir(), "deleted.mid"), null);
        start(PianoPlayingActivity.class, "s5");
        assertEquals("曲谱文件不存在", ShadowToast.getTextOfLatestToast());
    }
}
