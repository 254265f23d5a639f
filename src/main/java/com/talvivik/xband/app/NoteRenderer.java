/*
 * Builds waterfall notes as bars drawn by WaterFallNoteFactory, each as wide as its matcher and as
 * tall as its first note's duration scaled by timeScale. Single notes go through the chord path as
 * one-element lists. The short constructor sets the ticks shown above the view to three quarters
 * of a quarter note, and the base class gets a flag that is true only at EASY difficulty.
 */
package com.talvivik.xband.app;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;

import com.talvivik.xband.app.constant.DifficultyEnum;
import com.talvivik.xband.app.midi.BarInfo;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.TimeSignature;
import com.talvivik.xband.app.midi.WaterFallBase;
import com.talvivik.xband.app.midi.WaterFallNoteFactory;

import java.util.ArrayList;
import java.util.List;

public class NoteRenderer extends WaterFallBase {

    public NoteRenderer(Context context,
                        final List<MidiNote> midiNoteList, TimeSignature timeSignature,
                        final List<? extends NoteMatcher> noteMatchers,
                        final int bottomY, final int tpq, @Nullable DifficultyEnum difficultyEnum) {
        // With tpq 480 this gives 480 - 120 = 360 ticks above the view.
        this(context, midiNoteList, timeSignature, noteMatchers, bottomY, tpq, tpq - tpq / 4, difficultyEnum);
    }

    public NoteRenderer(Context context,
                        final List<MidiNote> midiNoteList, TimeSignature timeSignature,
                        final List<? extends NoteMatcher> noteMatchers,
                        final int bottomY, final int tpq, final int ticksAboveView,
                        @Nullable DifficultyEnum difficultyEnum) {
        // A null difficulty makes the flag false, the same as any level other than EASY.
        super(context, midiNoteList, timeSignature, noteMatchers, bottomY, tpq, ticksAboveView, difficultyEnum,
                difficultyEnum == DifficultyEnum.EASY);
    }

    @Override
    public int computePixelsPerTick(int ticksPerQuarter) {
        // Uses integer division: 480 gives 120, and values below 4 give 0.
        return ticksPerQuarter / 4;
    }

    @Override
    public BarInfo createNote(Context context, int bottomY, int tpq, MidiNote note, NoteMatcher noteMatcher, double timeScale) {
        List<MidiNote> it = new ArrayList<>();
        it.add(note);
        return createChordNote(context, bottomY, tpq, it, noteMatcher, timeScale);
    }

    @Override
    public BarInfo createChordNote(Context context,
                                   int bottomY,
                                   int tpq,
                                   List<MidiNote> subChord,
                                   NoteMatcher matcher,
                                   double timeScale) {
        MidiNote first = subChord.get(0);
        // All notes in subChord share the first note's start, and an empty list throws
        // IndexOutOfBoundsException.
        int startY = 0 - (int) (first.getStartTime() * timeScale / tpq * pixelsPerTick);
        int width = (int) (matcher.getMatcherWidth() * 1);
        // Because width equals the matcher width, the offset is 0 and centerX is matcherX
        // truncated to int.
        int centerX = (int) (matcher.getMatcherX() + (matcher.getMatcherWidth() - width) / 2);
        Point firstEle = new Point(centerX, startY);
        // Duration 240 with tpq 480, 120 pixelsPerTick and timeScale 1 gives a height of 60.
        int height = (int) (first.getDuration() * timeScale / (double) tpq * pixelsPerTick);
        Point secondPoint = new Point(centerX, bottomY + height);
        WaterFallNoteFactory contentProvider = new WaterFallNoteFactory(context, firstEle, secondPoint, matcher, width, height);
        contentProvider.setNotes(subChord);
        return contentProvider.createNote();
    }
}
