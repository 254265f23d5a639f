/*
 * Builds drum-mode waterfall notes, turning every note, single or chord, into a round indicator
 * made by RoundNoteIndicating.RoundNoteFactory. The top point sits above the view in proportion to
 * the first note's start tick and timeScale, and the bottom point lies just under bottomY. Fill
 * colours for the left and right hands, plus separate ones for played notes, come from color
 * resources and go to the factory along with the notes.
 */
package com.talvivik.xband.app;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.DifficultyEnum;
import com.talvivik.xband.app.midi.BarInfo;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.RoundNoteIndicating;
import com.talvivik.xband.app.midi.TimeSignature;
import com.talvivik.xband.app.midi.WaterFallBase;

import java.util.ArrayList;
import java.util.List;

public class DrumNoteRenderer extends WaterFallBase {

    public DrumNoteRenderer(Context context,
                            final List<MidiNote> midiNoteList, TimeSignature timeSignature,
                            final List<? extends NoteMatcher> noteMatchers,
                            final int bottomY, final int tpq, @Nullable DifficultyEnum difficultyEnum) {
        super(context, midiNoteList, timeSignature, noteMatchers, bottomY, tpq, difficultyEnum);
    }

    @Override
    public int computePixelsPerTick(int ticksPerQuarter) {
        // Scales by a quarter with integer division, so 480 ticks per quarter gives 120 and any
        // value below 4 gives 0.
        return ticksPerQuarter / 4;
    }

    /**
     * Wraps the single note in a one-element list so it follows the same path as a chord.
     */
    @Override
    public BarInfo createNote(Context context, int bottomY, int tpqtemp, MidiNote midiNote, NoteMatcher noteMatcher, double timeScale) {
        List<MidiNote> list = new ArrayList<>();
        list.add(midiNote);
        return createChordNote(context, bottomY, tpqtemp, list, noteMatcher, timeScale);
    }

    @Override
    public BarInfo createChordNote(Context context, int bottomY, int tpq, List<MidiNote> subChord, NoteMatcher matcher, double timeScale) {
        // Only the first note's start time is used, and the list must not be empty; start 960,
        // timeScale 1, tpq 480 and 120 pixelsPerTick give startY -240.
        int startY = 0 - (int) (subChord.get(0).getStartTime() * timeScale / tpq * pixelsPerTick);
        int radius = (int) (matcher.getMatcherWidth() * 0.5);
        // With integer math, a matcher width of 80 gives radius 40 and centerX equal to matcherX
        // plus 20, truncated to int.
        int centerX = (int) (matcher.getMatcherX() + (matcher.getMatcherWidth() - radius) / 2);
        Point first = new Point(centerX, startY);
        // dv is an eighth of pixelsPerTick, e.g. 15 for 120, and the factory receives it too.
        int dv = this.pixelsPerTick / 8;
        Point second = new Point(centerX, bottomY + dv + this.pixelsPerTick);
        Paint left = new Paint();
        left.setColor(ContextCompat.getColor(context, R.color.drumLeftHandIndicatingColor));
        left.setStyle(Paint.Style.FILL);
        Paint right = new Paint();
        right.setColor(ContextCompat.getColor(context, R.color.drumRightHandIndicatingColor));
        right.setStyle(Paint.Style.FILL);
        Paint leftPlayed = new Paint();
        leftPlayed.setColor(ContextCompat.getColor(context, R.color.drumLeftHandHavePlayedIndicatingColor));
        leftPlayed.setStyle(Paint.Style.FILL);
        Paint rightPlayed = new Paint();
        rightPlayed.setColor(ContextCompat.getColor(context, R.color.drumRightHandHavePlayedIndicatingColor));
        rightPlayed.setStyle(Paint.Style.FILL);
        RoundNoteIndicating.RoundNoteFactory factory = new RoundNoteIndicating.RoundNoteFactory(context, first, second, matcher, radius, dv);
        factory.setIndicatingPaints(left, right);
        factory.setPlayedIndicatingPaints(leftPlayed, rightPlayed);
        factory.setNotes(subChord);
        return factory.createNote();
    }
}
