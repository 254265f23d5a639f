package yin.source.com.midimusicbook.midi.musicBook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import yin.source.com.midimusicbook.midi.baseBean.MidiFile;
import yin.source.com.midimusicbook.midi.baseBean.MidiOptions;

/**
 * Shows a score as staff notation: rows of bars, each row a treble staff over a bass staff. Notes
 * from middle C up go on the treble staff, lower ones on the bass staff; each is a head at its
 * pitch and start time, hollow from a half note up, with a stem below a whole note, ledger lines
 * off the staff and a sharp sign on black keys. Bar numbers and note letters show as the options
 * say. While the player plays, the time played is a line across the row, the notes sounding take
 * the shade colour and the view scrolls to the row; a finger scrolls it too.
 */
public class MusicBook extends View {
    private static final String[] LETTERS = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    /**
     * Staff step of each pitch class within its octave, C = 0 to B = 6.
     */
    private static final int[] STEPS = {0, 0, 1, 1, 2, 3, 3, 4, 4, 5, 5, 6};
    private static final int MIDDLE_C = 60;
    /**
     * Steps of the bottom lines: E4 on the treble staff, G2 on the bass staff.
     */
    private static final int TREBLE_BOTTOM_STEP = 37;
    private static final int BASS_BOTTOM_STEP = 25;
    /**
     * A row's height in staff spaces: room above, treble staff, room between, bass staff, room below.
     */
    private static final int ROW_SPACES = 24;

    private final float space;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MidiFile midiFile;
    private MidiOptions options;
    private MidiPlayer player;
    private int ticksPerBar;
    private int barCount;
    private float barWidth;
    private int barsPerRow = 1;
    private int rowCount;
    private float lastTouchY;

    public MusicBook(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = 8 * getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setTextSize(space * 1.4f);
        notePaint.setTextSize(space * 1.4f);
        setBackgroundColor(Color.WHITE);
    }

    public void setMidiFile(MidiFile midiFile, MidiOptions options) {
        this.midiFile = midiFile;
        this.options = options;
        ticksPerBar = Math.max(1, midiFile.getTicksPerQuarter() * 4 * options.numerator / options.denominator);
        barCount = Math.max(1, (midiFile.getLastTick() + ticksPerBar - 1) / ticksPerBar);
        // A quarter note takes five staff spaces.
        barWidth = space * 5 * 4 * options.numerator / options.denominator + space * 3;
        shadePaint.setColor(options.shadeColor);
    }

    /**
     * A new player stops the one before it.
     */
    public void setPlayer(MidiPlayer player) {
        if (this.player != null && this.player != player) {
            this.player.stop();
        }
        this.player = player;
        player.setMusicBook(this);
    }

    /**
     * Lays the bars out again for the current file, options and width and redraws from the top.
     */
    public void refresh() {
        if (midiFile != null) {
            barsPerRow = Math.max(1, (int) ((getWidth() - 2 * space) / barWidth));
            rowCount = (barCount + barsPerRow - 1) / barsPerRow;
        }
        scrollTo(0, 0);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refresh();
    }

    /**
     * Called by the player as it moves: shows the row of tick.
     */
    void follow(int tick) {
        if (tick > 0 && midiFile != null) {
            int rowTop = rowOf(tick) * rowHeight();
            if (rowTop < getScrollY() || rowTop + rowHeight() > getScrollY() + getHeight()) {
                scrollTo(0, clampScroll(rowTop));
            }
        }
        invalidate();
    }

    private int rowHeight() {
        return (int) (space * ROW_SPACES);
    }

    private int rowOf(int tick) {
        return tick / ticksPerBar / barsPerRow;
    }

    private int clampScroll(int y) {
        return Math.max(0, Math.min(y, rowCount * rowHeight() - getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only whole pixels are scrolled; the remainder carries over to the next move.
            int dy = (int) (lastTouchY - event.getY());
            scrollTo(0, clampScroll(getScrollY() + dy));
            lastTouchY -= dy;
            return true;
        }
        lastTouchY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (midiFile == null) {
            return;
        }
        int firstRow = getScrollY() / rowHeight();
        int lastRow = (getScrollY() + getHeight()) / rowHeight();
        drawScore(canvas, firstRow, lastRow, player == null ? 0 : player.getCurrentTick());
    }

    private void drawScore(Canvas canvas, int firstRow, int lastRow, int tick) {
        for (int row = firstRow; row <= lastRow && row < rowCount; row++) {
            int bars = Math.min(barsPerRow, barCount - row * barsPerRow);
            float right = space + bars * barWidth;
            for (int staff = 0; staff < 2; staff++) {
                for (int i = 0; i < 5; i++) {
                    float y = staffTop(row, staff) + i * space;
                    canvas.drawLine(space, y, right, y, linePaint);
                }
            }
            for (int bar = 0; bar <= bars; bar++) {
                float x = space + bar * barWidth;
                canvas.drawLine(x, staffTop(row, 0), x, staffTop(row, 1) + 4 * space, linePaint);
                if (options.showBarNumbers && bar < bars) {
                    canvas.drawText(String.valueOf(row * barsPerRow + bar + 1), x, staffTop(row, 0) - 2 * space, notePaint);
                }
            }
        }
        for (MidiFile.Note note : midiFile.getNotes()) {
            int row = rowOf(note.getStartTick());
            if (row >= firstRow && row <= lastRow) {
                drawNote(canvas, note, row, note.getStartTick() < tick && tick <= note.getStartTick() + note.getDurationTicks());
            }
        }
        if (tick > 0) {
            float x = xOf(tick);
            int row = rowOf(tick);
            canvas.drawRect(x - space / 4, staffTop(row, 0) - space, x + space / 4, staffTop(row, 1) + 5 * space, shadePaint);
        }
    }

    private void drawNote(Canvas canvas, MidiFile.Note note, int row, boolean sounding) {
        int number = note.getNumber();
        int step = number / 12 * 7 + STEPS[number % 12];
        boolean treble = number >= MIDDLE_C;
        int bottomStep = treble ? TREBLE_BOTTOM_STEP : BASS_BOTTOM_STEP;
        float bottomY = staffTop(row, treble ? 0 : 1) + 4 * space;
        float x = xOf(note.getStartTick());
        float y = bottomY - (step - bottomStep) * space / 2;
        for (int ledger = bottomStep - 2; ledger >= step; ledger -= 2) {
            float ledgerY = bottomY - (ledger - bottomStep) * space / 2;
            canvas.drawLine(x - space, ledgerY, x + space, ledgerY, linePaint);
        }
        for (int ledger = bottomStep + 10; ledger <= step; ledger += 2) {
            float ledgerY = bottomY - (ledger - bottomStep) * space / 2;
            canvas.drawLine(x - space, ledgerY, x + space, ledgerY, linePaint);
        }
        int quarter = midiFile.getTicksPerQuarter();
        boolean hollow = note.getDurationTicks() >= 2 * quarter;
        RectF head = new RectF(x - space * 0.65f, y - space / 2, x + space * 0.65f, y + space / 2);
        canvas.drawOval(head, sounding ? shadePaint : hollow ? linePaint : notePaint);
        if (note.getDurationTicks() < 4 * quarter) {
            // Stems go up from notes below the staff's middle line and down from the others.
            if (step < bottomStep + 4) {
                canvas.drawLine(head.right, y, head.right, y - 3.5f * space, linePaint);
            } else {
                canvas.drawLine(head.left, y, head.left, y + 3.5f * space, linePaint);
            }
        }
        String letter = LETTERS[number % 12];
        if (letter.length() > 1) {
            canvas.drawText("#", x - space * 2, y + space / 2, notePaint);
        }
        if (options.noteNameMode == 1) {
            canvas.drawText(letter, x + space, y + space * 1.5f, notePaint);
        }
    }

    /**
     * Top line of the treble (staff 0) or bass (staff 1) staff of a row.
     */
    private float staffTop(int row, int staff) {
        return row * rowHeight() + space * (6 + staff * 9);
    }

    private float xOf(int tick) {
        int bar = tick / ticksPerBar;
        return space + bar % barsPerRow * barWidth + space * 1.5f + (float) (tick % ticksPerBar) * (barWidth - space * 3) / ticksPerBar;
    }

    /**
     * Draws the whole score, without the time played, into a picture in the pictures folder and
     * has the gallery scan it. The file is written on a thread of its own; the callback hears on
     * the main thread.
     */
    public void saveAsImage(final SaveImageCallback callback) {
        if (midiFile == null || getWidth() == 0) {
            callback.onFailure("没有曲谱");
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(getWidth(), rowCount * rowHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        drawScore(canvas, 0, rowCount - 1, 0);
        final File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final File file = new File(folder, "MusicBook_" + System.currentTimeMillis() + ".png");
        new Thread(() -> {
            folder.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                post(() -> callback.onFailure(e.getMessage()));
                return;
            }
            MediaScannerConnection.scanFile(getContext(), new String[]{file.getPath()}, null, null);
            post(callback::onSuccess);
        }).start();
    }

    public interface SaveImageCallback {
        void onSuccess();

        void onFailure(String message);
    }
}
