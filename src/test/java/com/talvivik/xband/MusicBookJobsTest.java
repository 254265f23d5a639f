/*
 * Drives the sheet-music screen under Robolectric. Each test writes a small MIDI file into the
 * app's files directory, inserts a download record for song s1 that points at it, and starts
 * MidiMusicBookActivity with the song extras. The drawing helpers render the score and keyboard
 * views into bitmaps and read back the ShadowCanvas history. Assertions then count ovals and
 * lines, look for the highlight colour among rectangle paints, or collect drawn texts. Playback
 * time is simulated by advancing the main looper's clock. Permission and dialog flows go through
 * Robolectric shadows, and toasts are reset once read.
 */
package com.talvivik.xband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvivik.xband.app.bean.dbBean.DBMidiDownloadHistoryBean;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.greendao.DaoSessionHolder;
import com.talvivik.xband.mvp.ui.activity.MidiMusicBookActivity;
import com.talvivik.xband.mvp.ui.view.MidiOptionsDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * Sheet music (jobs 5.6-5.8): MidiMusicBookActivity started with the extras SongDetailsPresenter
 * passes, over the download record and score file the download chain leaves; the score is shown,
 * played, re-drawn with other options and saved as a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicBookJobsTest {

    /**
     * Rectangle paint colour whose presence in a drawing counts as a highlighted note or key; the
     * tests only compare paint colours against it.
     */
    private static final int SHADE = 0xFF2196F3;
    /**
     * Second colour expected on the keyboard next to SHADE while both hands sound at once.
     */
    private static final int SECOND_SHADE = 0xFF4CAF50;
    /**
     * Supplies the files directory, the permission shadow and the preferences that every test
     * reads or writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A format-1 score at 120 bpm, 480 ticks a quarter: one track per array of note numbers, each
     * note a quarter note.
     */
    private File score(String name, int[]... tracks) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only the track-count byte depends on the input. The (byte) cast keeps it to one byte, so
        // the helper suits small counts such as the two tracks used here.
        out.write(new byte[]{'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 1, 0, (byte) tracks.length, 0x01, (byte) 0xE0});
        for (int[] notes : tracks) {
            ByteArrayOutputStream track = new ByteArrayOutputStream();
            for (int note : notes) {
                // Each note adds nine bytes, so the four-note right hand gives 36 bytes, and the
                // four closing bytes below make 40.
                track.write(new byte[]{0, (byte) 0x90, (byte) note, 100, (byte) 0x83, 0x60, (byte) 0x80, (byte) note, 0});
            }
            track.write(new byte[]{0, (byte) 0xFF, 0x2F, 0});
            // Only the lowest of the four size bytes is written from track.size(), so a track must
            // stay under 256 bytes: at nine bytes a note plus four closing bytes, that is at most
            // 27 notes (27*9+4 = 247).
            out.write(new byte[]{'M', 'T', 'r', 'k', 0, 0, 0, (byte) track.size()});
            track.writeTo(out);
        }
        // The file goes into the app's files directory and replaces any earlier file with the same
        // name.
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream fileOut = new FileOutputStream(file)) {
            out.writeTo(fileOut);
        }
        return file;
    }

    /**
     * Opens the music book as SongDetailsPresenter.openMusicBook does, over the download record
     * that the download chain leaves for the piano score of song s1.
     */
    private MidiMusicBookActivity open(File score) {
        // The intent below carries no file path; the path is stored only here, in a download
        // record keyed by song s1 and the piano type.
        DBMidiDownloadHistoryBean record = new DBMidiDownloadHistoryBean();
        record.setSongUid("s1");
        record.setInstrumentType(MidiInstrumentEnum.PIANO.getValue());
        record.setDownloadPath(score.getPath());
        DaoSessionHolder.getDaoSession().getMidiDownloadHistoryBeanDao().insert(record);
        Intent intent = new Intent(app, MidiMusicBookActivity.class).putExtra("extraSongUidKey", "s1").putExtra("extraSongNameKey", "小星星");
        // draw() needs the views to have a non-zero width and height, because Bitmap.createBitmap
        // rejects zero sizes; so the activity is taken through setup and made visible before it is
        // returned.
        return Robolectric.buildActivity(MidiMusicBookActivity.class, intent).setup().visible().get();
    }

    /** Right hand C G A G, left hand C F: six quarter notes in one bar. */
    private MidiMusicBookActivity open() throws IOException {
        // Six notes in all, which the first test expects as six drawn ovals.
        return open(score("s1.mid", new int[]{60, 67, 69, 67}, new int[]{48, 53}));
    }

    private static ShadowCanvas draw(MidiMusicBookActivity activity, int id) {
        View view = activity.findViewById(id);
        // Drawing into a fresh bitmap of the view's own size records every draw call on the
        // ShadowCanvas that the helpers below read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    private static List<Integer> rectColors(ShadowCanvas canvas) {
        List<Integer> colors = new ArrayList<>();
        // One entry per drawn rectangle, in draw order, holding only its paint colour; repeated
        // colours are kept, so contains() asks whether any rectangle used it.
        for (int i = 0; i < canvas.getRectPaintHistoryCount(); i++) {
            colors.add(canvas.getDrawnRect(i).paint.getColor());
        }
        return colors;
    }

    private static List<String> texts(ShadowCanvas canvas) {
        List<String> texts = new ArrayList<>();
        // Collects each drawn string in draw order; an empty list means no text was drawn at all.
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private static void click(MidiMusicBookActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, such as dialogs or redraws,
        // before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void play(Duration duration) {
        // Advances the main looper's clock by the duration and runs each task that falls due on
        // the way, which is how playback time passes in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static String waitForToast() {
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Resetting after the read makes the next call wait for a new toast instead of returning
        // this one again.
        ShadowToast.reset();
        return text;
    }

    @Test
    public void scoreShowsAndPlayMovesTheHighlightAndTheKeyboard() throws Exception {
        MidiMusicBookActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.piano).getVisibility());
        // Before play, the score shows six note heads and more than ten lines, and neither view
        // has a SHADE rectangle.
        ShadowCanvas score = draw(activity, R.id.music_book);
        assertEquals(6, score.getOvalPaintHistoryCount());
        assertTrue(score.getLinePaintHistoryCount() > 10);
        assertFalse(rectColors(score).contains(SHADE));
        assertFalse(rectColors(draw(activity, R.id.piano)).contains(SHADE));

        // After 0.7 s the second note of each hand sounds.
        click(activity, R.id.btn_play);
        // At 120 bpm a quarter note lasts 500 ms, so 700 ms falls inside the second quarter of
        // each hand.
        play(Duration.ofMillis(700));
        assertTrue(rectColors(draw(activity, R.id.music_book)).contains(SHADE));
        List<Integer> keys = rectColors(draw(activity, R.id.piano));
        assertTrue(keys.contains(SHADE) && keys.contains(SECOND_SHADE));

        // Paused, the keyboard stays as it is; after the end everything is back at the start.
        click(activity, R.id.btn_pause);
        // Twenty seconds pass while paused, and the keyboard keeps its highlight.
        play(Duration.ofSeconds(20));
        assertTrue(rectColors(draw(activity, R.id.piano)).contains(SHADE));
        click(activity, R.id.btn_play);
        // Once resumed, twenty seconds pass, well beyond the four quarters (2 s) of the longer
        // hand, so playback has ended and the highlight is gone.
        play(Duration.ofSeconds(20));
        assertFalse(rectColors(draw(activity, R.id.piano)).contains(SHADE));
        // Replay starts from the beginning; 300 ms falls inside the first quarter, so a key is lit
        // again.
        click(activity, R.id.btn_replay);
        play(Duration.ofMillis(300));
        assertTrue(rectColors(draw(activity, R.id.piano)).contains(SHADE));
    }

    @Test
    public void brokenScoreFileFinishesTheScreen() throws Exception {
        File file = new File(app.getFilesDir(), "broken.mid");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Plain text with no MIDI header, which must give the parse-error toast and finish the
            // screen.
            out.write("not a midi file".getBytes());
        }
        MidiMusicBookActivity activity = open(file);
        assertEquals("midi 文件解析出错", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoSongTheButtonsDoNothing() {
        // Without extras no song uid reaches the screen. It toasts the empty-uid text and, unlike
        // the broken-file case, stays open.
        MidiMusicBookActivity activity = Robolectric.buildActivity(MidiMusicBookActivity.class, new Intent(app, MidiMusicBookActivity.class)).setup().get();
        assertEquals("songUid 为空", ShadowToast.getTextOfLatestToast());
        // Every control, settings included, is clicked; none may open the options dialog or finish
        // the screen.
        for (int id : new int[]{R.id.btn_play, R.id.btn_pause, R.id.btn_replay, R.id.btn_setting}) {
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MidiOptionsDialog.class.getSimpleName()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void optionsChangeTheDrawingAndAreKept() throws Exception {
        MidiMusicBookActivity activity = open();
        // With the default options the score draws no text, neither bar numbers nor note letters.
        assertTrue(texts(draw(activity, R.id.music_book)).isEmpty());

        click(activity, R.id.btn_setting);
        // The dialog is looked up under its simple class name as fragment tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MidiOptionsDialog.class.getSimpleName());
        View view = dialog.getView();
        assertFalse(((CheckBox) view.findViewById(R.id.check_show_bar_number)).isChecked());
        assertTrue(((CheckBox) view.findViewById(R.id.check_show_piano)).isChecked());
        // Each click flips one box: bar numbers on, note names on, keyboard off. The positive
        // button then applies all three.
        view.findViewById(R.id.check_show_bar_number).performClick();
        view.findViewById(R.id.check_show_note_name).performClick();
        view.findViewById(R.id.check_show_piano).performClick();
        view.findViewById(R.id.positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.piano).getVisibility());
        List<String> texts = texts(draw(activity, R.id.music_book));
        // Bar number 1 and the letters of the notes appear: 60, 67, 69, 67 and 48, 53 are C G A G
        // and C F, so C, G and F are among the texts.
        assertTrue(texts.contains("1") && texts.contains("C") && texts.contains("G") && texts.contains("F"));
        // The three choices are now in AppPreferences: measures shown, letter mode 1, piano
        // hidden.
        assertTrue(AppPreferences.isShowMeasures(app));
        assertEquals(1, AppPreferences.getNoteLetterMode(app));
        assertFalse(AppPreferences.isShowPiano(app));

        // The screen opened again starts from the kept choices.
        activity = Robolectric.buildActivity(MidiMusicBookActivity.class, activity.getIntent()).setup().visible().get();
        assertEquals(View.GONE, activity.findViewById(R.id.piano).getVisibility());
        assertTrue(texts(draw(activity, R.id.music_book)).contains("1"));
    }

    @Test
    public void scoreIsSavedAsAPictureWithThePermission() throws Exception {
        MidiMusicBookActivity activity = open();
        // With the permission granted beforehand, confirming the dialog leads straight to the
        // save.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.btn_print);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("将五线谱保存为图片到相册", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving finishes off the test thread; the success toast marks its end.
        assertEquals("曲谱保存图片成功", waitForToast());
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one non-empty picture lands in the public Pictures folder, and its path is the
        // one handed to the media scanner.
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].length() > 0);
        assertEquals(pictures[0].getPath(), ShadowMediaScannerConnection.getSavedPaths().iterator().next());
    }

    @Test
    public void refusedPermissionSavesNothing() throws Exception {
        MidiMusicBookActivity activity = open();
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // A true askAgain is a denial after which the rationale may still be shown. A false one is
        // a denial where the system no longer asks, which must add the pointer to system settings.
        for (boolean askAgain : new boolean[]{true, false}) {
            click(activity, R.id.btn_print);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The request code the screen used is read back, so the result is delivered under the
            // code the screen asked with.
            int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
            // The rationale flag is set after the request but before the result, which is when the
            // screen can consult it.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
            activity.onRequestPermissionsResult(requestCode, new String[]{permission}, denied);
            assertEquals(askAgain ? "无写入SD卡权限" : "无写入SD卡权限，请到系统设置中手动打开", waitForToast());
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder may not exist at all; either way it must hold no file.
        assertFalse(folder.exists() && folder.list().length > 0);
    }
}
