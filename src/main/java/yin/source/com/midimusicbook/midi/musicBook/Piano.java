/*
 * Draws the 88 keys from MIDI number 21 to 108 and shades the keys of the notes sounding at the
 * player's tick. setMidiFile links view and player both ways, and the player invalidates this view
 * as it moves, so each onDraw asks the player for its tick and recolours from the file's notes.
 * White keys are drawn first as equal strips; black keys come after so they lie over the joins.
 */
package yin.source.com.midimusicbook.midi.musicBook;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import yin.source.com.midimusicbook.midi.baseBean.MidiFile;
import yin.source.com.midimusicbook.midi.baseBean.MidiOptions;

/**
 * The 88 keys, A0 to C8. While the player plays, the keys of the notes sounding take the shade
 * colour, those of the first track the first one, the others the second.
 */
public class Piano extends View {
    private static final int FIRST_KEY = 21;
    private static final int LAST_KEY = 108;
    /**
     * 88 keys less the 36 black ones; every key width is the view's width divided by this count.
     */
    private static final int WHITE_KEYS = 52;
    /**
     * Indexed by MIDI number mod 12 with C at 0: 21 mod 12 = 9 makes the lowest key an A, white.
     */
    private static final boolean[] BLACK = {false, true, false, true, false, false, true, false, true, false, true, false};

    private final Paint fillPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private MidiFile midiFile;
    private MidiPlayer player;
    private int shadeColor;
    private int secondShadeColor;

    public Piano(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setMidiFile(MidiFile midiFile, MidiOptions options, MidiPlayer player) {
        this.midiFile = midiFile;
        this.player = player;
        player.setPiano(this);
        invalidate();
    }

    public void setShadeColors(int shadeColor, int secondShadeColor) {
        this.shadeColor = shadeColor;
        this.secondShadeColor = secondShadeColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Five white-key widths tall: a 1040-pixel width asks for 1040 * 5 / 52 = 100, which
        // resolveSize fits to the height spec.
        setMeasuredDimension(width, resolveSize(width * 5 / WHITE_KEYS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One colour per MIDI number; 0 leaves the key white or black.
        int[] colors = new int[LAST_KEY + 1];
        if (midiFile != null) {
            int tick = player.getCurrentTick();
            for (MidiFile.Note note : midiFile.getNotes()) {
                // Stops at the first note not yet started, so it counts on getNotes being ordered
                // by start tick; at tick 0, before play or after stop, nothing is shaded.
                if (note.getStartTick() >= tick) {
                    break;
                }
                // A note sounds while start < tick <= start + duration, as in the music book. A
                // later note on the same key overwrites the colour, so its track wins.
                if (tick <= note.getStartTick() + note.getDurationTicks() && note.getNumber() <= LAST_KEY) {
                    colors[note.getNumber()] = note.getTrack() == 0 ? shadeColor : secondShadeColor;
                }
            }
        }
        float keyWidth = getWidth() / (float) WHITE_KEYS;
        float height = getHeight();
        int white = 0;
        for (int key = FIRST_KEY; key <= LAST_KEY; key++) {
            if (!BLACK[key % 12]) {
                fillPaint.setColor(colors[key] != 0 ? colors[key] : Color.WHITE);
                canvas.drawRect(white * keyWidth, 0, (white + 1) * keyWidth, height, fillPaint);
                canvas.drawRect(white * keyWidth, 0, (white + 1) * keyWidth, height, borderPaint);
                white++;
            }
        }
        // Now counts the white keys left of each black key: for 22, A0 is counted, so white = 1
        // and the key spans 0.7 to 1.3 widths.
        white = 0;
        for (int key = FIRST_KEY; key <= LAST_KEY; key++) {
            if (BLACK[key % 12]) {
                fillPaint.setColor(colors[key] != 0 ? colors[key] : Color.BLACK);
                canvas.drawRect((white - 0.3f) * keyWidth, 0, (white + 0.3f) * keyWidth, height * 0.6f, fillPaint);
            } else {
                white++;
            }
        }
    }
}
