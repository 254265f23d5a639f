package com.talvivik.xband.app.midi;

/**
 * Metre and timing of a score: numerator/denominator, ticks per quarter note, the tempo at the
 * start in microseconds per quarter note, and the last tick of the file.
 */
public class TimeSignature {
    private final int numerator;
    private final int denominator;
    private final int quarterNote;
    private final int tempo;
    private final int lastTick;

    public TimeSignature(int numerator, int denominator, int quarterNote, int tempo, int lastTick) {
        this.numerator = numerator;
        this.denominator = denominator;
        this.quarterNote = quarterNote;
        this.tempo = tempo;
        this.lastTick = lastTick;
    }

    public int getNumerator() {
        return numerator;
    }

    public int getDenominator() {
        return denominator;
    }

    /**
     * Ticks per quarter note.
     */
    public int getQuarterNote() {
        return quarterNote;
    }

    /**
     * Microseconds per quarter note.
     */
    public int getTempo() {
        return tempo;
    }

    public int getLastTick() {
        return lastTick;
    }

    /**
     * Ticks in one bar: 4/4 at 480 per quarter gives 1920, 6/8 gives 1440.
     */
    public int getTicksPerBar() {
        return quarterNote * 4 * numerator / denominator;
    }
}
