/*
 * Checks the drum play screen by writing small MIDI scores and accompaniment files into the app's
 * files directory and recording them in greenDAO. It then opens DrumPlayingActivity with the same
 * extras the song details screen would pass. start() sets the required order: AsyncTask work is
 * held in a paused executor until the surface has been created and the main looper has run for 50
 * ms, and only then is the score parsed. Sounds are checked through the static
 * ShadowKitSoundPool.kit; setUp clears it, and tests wait until it is set before calling
 * sounded(). Dialogs, toasts and media player shadows cover the replay dialog, difficulty
 * auto-play, the control center and the paths that fail early.
 */
package com.talvivik.xband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBMidiDownloadHistoryBean;
import com.talvivik.xband.greendao.DaoSession;
import com.talvivik.xband.greendao.DaoSessionHolder;
import com.talvivik.xband.mvp.ui.activity.DrumPlayingActivity;
import com.talvivik.xband.mvp.ui.view.ControlCenterView;
import com.talvivik.xband.mvp.ui.view.DrumAnimationView;
import com.talvivik.xband.mvp.ui.view.DrumPartButton;
import com.talvivik.xband.mvp.ui.view.DrumWaterFallSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Drum play (jobs 7.1-7.4): DrumPlayingActivity started with the extras SongDetailsPresenter
 * passes, over greenDAO records and files as the download chain leaves them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DrumPlayJobsTest.ShadowDrawnSurfaceView.class, DrumPlayJobsTest.ShadowKitSoundPool.class})
public class DrumPlayJobsTest {

    /**
     * A surface that can be drawn on, as a device gives once the window shows.
     */
    @Implements(SurfaceView.class)
    public static class ShadowDrawnSurfaceView extends ShadowSurfaceView {
        /**
         * Lends the view a canvas to draw on. Without one, lockCanvas would give the drawing code
         * nothing to draw into.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private Canvas canvas;

            @Override
            public synchronized Canvas lockCanvas() {
                // The canvas is made once and then reused, so every lock gets the same 1×1 bitmap
                // canvas. The method is synchronized so that calls from different threads still
                // share that one canvas.
                if (canvas == null) {
                    canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
                }
                return canvas;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            // getHolder and getFakeSurfaceHolder return the same object, so the callbacks the view
            // registers through getHolder are the ones surfaceCreated() later calls.
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    /**
     * Keeps the latest sample pool, to read which samples sounded.
     */
    @Implements(SoundPool.class)
    public static class ShadowKitSoundPool extends ShadowSoundPool {
        /**
         * Volatile because load may run on another thread, while the test thread polls this field
         * in waitFor and sounded().
         */
        static volatile ShadowSoundPool kit;

        @Implementation
        @Override
        protected int load(Context context, int resId, int priority) {
            // Each load replaces the field, so it always holds the pool that loaded a sample most
            // recently.
            kit = this;
            return super.load(context, resId, priority);
        }
    }

    @Before
    public void setUp() {
        // Cleared before each test so that the wait for a non-null kit cannot be met by a pool
        // left over from an earlier test.
        ShadowKitSoundPool.kit = null;
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps only the low 8 bits, so values from 0x80 to 0xFF can be written as
            // byte literals.
            out[i] = (byte) values[i];
        }
        return out;
    }

    /**
     * One quarter note (480 ticks) for each part sign, one after the other, on MIDI channel 10.
     */
    private static File song(String name, int tempo, int... signs) throws Exception {
        ByteArrayOutputStream events = new ByteArrayOutputStream();
        // The tempo is split into three big-endian bytes. As the comment in
        // controlCenterDrivesAutoPlayAndAccompaniment says, 500000 gives beats of 0.5 s, so 240000
        // gives beats of 0.24 s.
        events.writeBytes(bytes(0x00, 0xFF, 0x51, 0x03, tempo >> 16, (tempo >> 8) & 0xFF, tempo & 0xFF));
        // Each sign adds a note-on and note-off pair. Signs therefore sound in the order given,
        // each one after the previous one ends.
        for (int sign : signs) {
            events.writeBytes(bytes(0x00, 0x99, sign, 100, 0x83, 0x60, 0x89, sign, 0));
        }
        events.writeBytes(bytes(0x00, 0xFF, 0x2F, 0x00));
        // The track length is measured from the event bytes alone, before the headers are written.
        // Only its two low bytes are written below, so a track must stay under 65536 bytes.
        int length = events.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(bytes('M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0x01, 0xE0));
        out.writeBytes(bytes('M', 'T', 'r', 'k', 0, 0, length >> 8, length & 0xFF));
        out.writeBytes(events.toByteArray());
        return write(name + ".mid", out.toByteArray());
    }

    private static File write(String name, byte[] data) throws Exception {
        // Files go into the app's files directory, where the activity reads the paths recorded in
        // the database. Writing the same name again overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    private static DBAccompanyDownloadHistoryBean accompany(String uid, String songUid, int type) throws Exception {
        File file = write(uid + ".mp3", bytes(0));
        // The file is a single byte, so ShadowMediaPlayer is told how to treat it: 60000 ms long
        // and prepared with no delay. This lets the players created for it prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        return new DBAccompanyDownloadHistoryBean(null, uid, null, file.getPath(), songUid, true, type, 0, uid, uid, 0,
                null, null);
    }

    private static void seedSong(String songUid, File midi, DBAccompanyDownloadHistoryBean... accompanies) {
        DaoSession session = DaoSessionHolder.getDaoSession();
        // The score record uses the same song uid that the activity is started with, and it holds
        // the MIDI file's path.
        session.getMidiDownloadHistoryBeanDao().insert(new DBMidiDownloadHistoryBean(null, "midi-" + songUid, null,
                midi.getPath(), songUid, true, 3, null, null));
        // Accompaniments are stored in the order given.
        // controlCenterDrivesAutoPlayAndAccompaniment relies on this order when it reads its
        // players by index.
        for (DBAccompanyDownloadHistoryBean accompany : accompanies) {
            session.getAccompanyDownloadHistoryBeanDao().insert(accompany);
        }
    }

    /**
     * Opens the screen as SongDetailsPresenter.startPlaying does, lets the system create the kit's
     * surface, then parses the score once the screen is laid out.
     */
    private static ActivityController<DrumPlayingActivity> start(String songUid, boolean waterFall,
                                                                 Integer difficulty) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrumPlayingActivity.class);
        intent.putExtra("extraWaterFallMode", waterFall);
        intent.putExtra("extraSongUidKey", songUid);
        intent.putExtra("extraSongNameKey", "鼓点练习");
        // The difficulty extra is only put when one is given, so null tests the screen with no
        // difficulty set.
        if (difficulty != null) {
            intent.putExtra("difficulty", difficulty);
        }
        // This executor holds AsyncTask work until runAll, so the score is parsed only after the
        // surface exists and the layout pass has run.
        PausedExecutorService parsing = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(parsing);
        ActivityController<DrumPlayingActivity> screen =
                Robolectric.buildActivity(DrumPlayingActivity.class, intent).setup();
        // Setup alone does not create the surface, so its callbacks are fired by hand before
        // parsing starts.
        surfaceCreated(screen.get().findViewById(R.id.drum_surface_view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Runs the held parsing work; the idle that follows then delivers its results on the main
        // thread.
        parsing.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void surfaceCreated(View view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
        // The callbacks are copied first so that a callback can add or remove callbacks during the
        // loop without a ConcurrentModificationException.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * Waits for the falling notes to be built, then lets the 4 s countdown run out.
     */
    private static void countDown(DrumPlayingActivity activity, boolean waterFall) throws Exception {
        DrumWaterFallSurfaceView fall = activity.findViewById(R.id.drum_water_surface_view);
        // In waterfall mode the test waits for the controller that holds the falling notes. In
        // free play it waits 300 ms of real time instead, giving background threads time to
        // finish.
        if (waterFall) {
            TestSupport.waitFor(() -> fall.getWaterFallController() != null);
        } else {
            Thread.sleep(300);
        }
        // Moves the main looper's clock on 4 s, so the countdown's posted steps run without any
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private static DrumAnimationView pad(DrumPlayingActivity activity, int sign) {
        ViewGroup kit = activity.findViewById(R.id.frame_drum_background);
        // Only DrumAnimationView children are pads. Other children of the frame are skipped, and a
        // missing sign fails the test.
        for (int i = 0; i < kit.getChildCount(); i++) {
            if (kit.getChildAt(i) instanceof DrumAnimationView
                    && ((DrumAnimationView) kit.getChildAt(i)).getDrumPart().getSign() == sign) {
                return (DrumAnimationView) kit.getChildAt(i);
            }
        }
        throw new AssertionError("no pad " + sign);
    }

    private static void hit(View pad) {
        long now = SystemClock.uptimeMillis();
        // Down and up use the same time and the point (5, 5), so they make one tap inside the pad.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static boolean sounded(int sign) {
        Context context = RuntimeEnvironment.getApplication();
        // The sample is looked up by name: sign 36 gives the raw resource "drum_36_1". Callers
        // must have waited for kit to be set, or this line throws.
        int sample = context.getResources().getIdentifier("drum_" + sign + "_1", "raw", context.getPackageName());
        return ShadowKitSoundPool.kit.wasResourcePlayed(sample);
    }

    private static AlertDialog endDialog() {
        // Waits until the newest dialog is an AlertDialog that is showing, then checks that its
        // message is the replay question.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("再来一次？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void click(View button) {
        button.performClick();
        // Idling runs the work the click posted, so the assertions after it see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freePlaySoundsAndAnimatesPadsAndEndsWithReplayDialog() throws Exception {
        // A quick tempo and three notes, so the song ends and the replay dialog appears soon after
        // the countdown.
        seedSong("d1", song("d1", 240000, 36, 38, 36));
        DrumPlayingActivity activity = start("d1", false, null).get();
        assertEquals("鼓点练习", ((TextView) activity.findViewById(R.id.tv_song_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.water_fall_mode_layout).getVisibility());
        TestSupport.waitFor(() -> ShadowKitSoundPool.kit != null);
        countDown(activity, false);
        ControlCenterView controls = activity.findViewById(R.id.control_center);
        assertTrue(controls.getBtnCentral().isChecked());

        DrumAnimationView kick = pad(activity, 36);
        hit(kick);
        assertTrue(sounded(36));
        // The hit pad's drawable becomes an AnimationDrawable, which shows the pad animates when
        // hit.
        assertTrue(kick.getDrawable() instanceof AnimationDrawable);
        // the score itself is not played in free play
        assertFalse(sounded(38));

        AlertDialog dialog = endDialog();
        // The positive button replays the song, so the central button is expected to stay checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controls.getBtnCentral().isChecked());
        // played again from the start, the song ends once more
        assertNotSame(dialog, endDialog());
    }

    @Test
    public void waterfallAutoPlaysThePartsTheDifficultyLists() throws Exception {
        // EASY leaves kick, snare, snare rim and left cymbal to the player; COMMON auto-plays only the hi-hats
        int[][] cases = {{1, 42, 43, 45, 46, 47, 53}, {2, 42, 46}};
        for (int[] difficulty : cases) {
            // setUp runs only once per test, but this loop starts a new screen for each
            // difficulty, so the kit is cleared here too.
            ShadowKitSoundPool.kit = null;
            String songUid = "d2-" + difficulty[0];
            // The score mixes signs that are auto-played at difficulty 1 (42, 45), at difficulty 2
            // (42) and at neither (36, 38).
            seedSong(songUid, song(songUid, 240000, 36, 42, 45, 38));
            DrumPlayingActivity activity = start(songUid, true, difficulty[0]).get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.water_fall_mode_layout).getVisibility());
            ViewGroup buttons = activity.findViewById(R.id.drum_button_list_layout);
            // The part button row has 10 buttons, and each button's background shows whether its
            // sign is auto-played.
            assertEquals(10, buttons.getChildCount());
            List<Integer> autoPlayed = new ArrayList<>();
            for (int i = 1; i < difficulty.length; i++) {
                autoPlayed.add(difficulty[i]);
            }
            for (int i = 0; i < buttons.getChildCount(); i++) {
                DrumPartButton button = (DrumPartButton) buttons.getChildAt(i);
                ShadowDrawable background = shadowOf(button.getBackground());
                int expected = autoPlayed.contains(button.getDrumPart().getSign())
                        ? R.drawable.shape_square_with_corners_for_drum_button_auto_play
                        : R.drawable.shape_square_with_corners_for_drum_button;
                assertEquals("sign " + button.getDrumPart().getSign(), expected, background.getCreatedFromResId());
            }
            TestSupport.waitFor(() -> ShadowKitSoundPool.kit != null);
            countDown(activity, true);
            // The negative button of the replay dialog closes the screen, and the sounds are
            // checked after that.
            click(endDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
            assertTrue(activity.isFinishing());
            // A sign was sounded exactly when the difficulty auto-plays it. For example, at
            // difficulty 2 only 42 sounds, and 45 stays silent.
            for (int sign : new int[]{36, 42, 45, 38}) {
                assertEquals("sign " + sign + " at difficulty " + difficulty[0], autoPlayed.contains(sign),
                        sounded(sign));
            }
        }
    }

    @Test
    public void controlCenterDrivesAutoPlayAndAccompaniment() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the screen creates is collected, so its playback and volume can be
        // checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // sixteen beats at 0.5 s: the song outlasts the test
        seedSong("d3", song("d3", 500000, 36, 38, 36, 38, 36, 38, 36, 38, 36, 38, 36, 38, 36, 38, 36, 38),
                accompany("d3-vocal", "d3", 5), accompany("d3-guitar", "d3", 2));
        ActivityController<DrumPlayingActivity> screen = start("d3", false, null);
        DrumPlayingActivity activity = screen.get();
        TestSupport.waitFor(() -> ShadowKitSoundPool.kit != null);
        countDown(activity, false);
        ControlCenterView controls = activity.findViewById(R.id.control_center);
        // Two accompaniments were seeded, so two players are expected.
        assertEquals(2, players.size());
        // one player per downloaded accompaniment, in the order the download chain saved them
        ShadowMediaPlayer vocal = shadowOf(players.get(0));
        ShadowMediaPlayer guitar = shadowOf(players.get(1));

        // The top button turns auto-play on. After that, hitting the 38 pad makes no sound.
        click(controls.getBtnTop());
        assertEquals("已开启自动演奏", ShadowToast.getTextOfLatestToast());
        hit(pad(activity, 38));
        assertFalse(sounded(38));
        // the accompaniment starts as the first note reaches the hit line, where auto-play plays it
        TestSupport.waitFor(() -> sounded(36) && players.get(0).isPlaying() && players.get(1).isPlaying());

        // The central button pauses the song, which also stops the accompaniment; a second click
        // resumes both.
        click(controls.getBtnCentral());
        assertFalse(controls.getBtnCentral().isChecked());
        assertFalse(players.get(0).isPlaying());
        click(controls.getBtnCentral());
        TestSupport.waitFor(() -> players.get(0).isPlaying() && controls.getBtnCentral().isChecked());

        // The right button mutes both accompaniment players. A second click turns the guitar
        // player back up to full volume.
        click(controls.getBtnRight());
        assertEquals("关闭伴奏", ShadowToast.getTextOfLatestToast());
        assertEquals(0f, vocal.getLeftVolume(), 0.01f);
        assertEquals(0f, guitar.getLeftVolume(), 0.01f);
        click(controls.getBtnRight());
        assertEquals("开启伴奏", ShadowToast.getTextOfLatestToast());
        assertEquals(1f, guitar.getLeftVolume(), 0.01f);

        // The bottom button opens the mixer. The seek bar scales the vocal player's volume, 50
        // giving 0.5, and setting the voice switch puts it back to 1.
        click(controls.getBtnBottom());
        AlertDialog mixer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(mixer.isShowing());
        ((SeekBar) mixer.findViewById(R.id.seek_bar_accompany_volume)).setProgress(50);
        assertEquals(0.5f, vocal.getLeftVolume(), 0.01f);
        ((CompoundButton) mixer.findViewById(R.id.switch_people_voice_accompany)).setChecked(true);
        assertEquals(1f, vocal.getLeftVolume(), 0.01f);
        // The mixer's list has one row, and switching it off mutes the guitar player.
        RecyclerView others = mixer.findViewById(R.id.recycle_control_center);
        assertEquals(1, others.getChildCount());
        ((CompoundButton) others.getChildAt(0).findViewById(R.id.switch_id)).setChecked(false);
        assertEquals(0f, guitar.getLeftVolume(), 0.01f);
        mixer.dismiss();

        // The left button restarts the song: playback stops, the player is set back to position 0,
        // and a dialog stays up until the players report back.
        click(controls.getBtnLeft());
        assertFalse(players.get(0).isPlaying());
        assertEquals(0, vocal.getCurrentPositionRaw());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the players report back 3 s after the seek
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // a second size gives the control five new buttons
        controls.layout(0, 0, 300, 300);
        assertEquals(5, controls.getChildCount());

        // Pausing the screen stops the accompaniment players.
        screen.pause();
        assertEquals(ShadowMediaPlayer.State.STOPPED, vocal.getState());
    }

    @Test
    public void introductionShowsOverTheKitAndHidesOnTap() throws Exception {
        seedSong("d4", song("d4", 500000, 36));
        DrumPlayingActivity activity = start("d4", false, null).get();
        View introduction = activity.findViewById(R.id.drum_introduction_view);
        click(activity.findViewById(R.id.btn_drum_introduction));
        assertEquals(View.VISIBLE, introduction.getVisibility());
        // The introduction is a SurfaceView, so its surface is created by hand before it is
        // tapped.
        surfaceCreated(introduction);
        click(introduction);
        assertEquals(View.GONE, introduction.getVisibility());
    }

    @Test
    public void restartBeforeTheScoreIsLoadedAndLeavingWhileItLoadsAreSafe() throws Exception {
        seedSong("d6", song("d6", 500000, 36));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrumPlayingActivity.class)
                .putExtra("extraWaterFallMode", false).putExtra("extraSongUidKey", "d6");
        PausedExecutorService parsing = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(parsing);
        ActivityController<DrumPlayingActivity> screen = Robolectric.buildActivity(DrumPlayingActivity.class, intent).setup();
        surfaceCreated(screen.get().findViewById(R.id.drum_surface_view));
        // The left button is clicked after 50 ms on the main looper but before runAll, so the
        // restart happens while the score is still held unparsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        click(((ControlCenterView) screen.get().findViewById(R.id.control_center)).getBtnLeft());
        screen.pause().stop();
        // Parsing finishes only after the screen is paused and stopped, which covers the case of
        // leaving while the score loads.
        parsing.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        screen.destroy();
        // drumPlayer is private, so it is read by reflection once the screen is destroyed, and it
        // is expected to be null.
        Field field = DrumPlayingActivity.class.getDeclaredField("drumPlayer");
        field.setAccessible(true);
        assertNull(field.get(screen.get()));
    }

    @Test
    public void missingSongUidOrScoreFileLeavesTheScreenEmpty() throws Exception {
        // With no song uid at all, the screen only raises a toast.
        start(null, false, null);
        assertEquals("songUid 为空", ShadowToast.getTextOfLatestToast());
        // A uid with no score record raises the score-missing toast; this activity is kept for the
        // checks at the end.
        DrumPlayingActivity activity = start("nothing-downloaded", true, 1).get();
        assertEquals("曲谱文件不存在", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The record points at a file that was never written. This raises the same toast, so the
        // toasts are cleared first to make sure the toast comes from this start.
        seedSong("d5", new File(RuntimeEnvironment.getApplication().getFilesDir(), "deleted.mid"));
        start("d5", true, 1);
        assertEquals("曲谱文件不存在", ShadowToast.getTextOfLatestToast());
        // no kit is set up and no countdown runs
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.frame_drum_background)).getChildCount());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_countdown)).getText().toString());
    }
}
