package com.talvivik.xband.app.midi;

import com.talvivik.xband.app.constant.FingeringEnum;

/**
 * One note of a score, with start and duration in ticks, and the play state the waterfall and the
 * touch handlers keep on it.
 */
public class MidiNote {
    private final int noteNumber;
    private final int velocity;
    private final int startTime;
    private final int duration;
    private final HandEnum hand;
    private FingeringEnum fingering;
    private boolean played;
    private boolean prepared;

    public MidiNote(int noteNumber, int velocity, int startTime, int duration, HandEnum hand) {
        this.noteNumber = noteNumber;
        this.velocity = velocity;
        this.startTime = startTime;
        this.duration = duration;
        this.hand = hand;
    }

    public int getNoteNumber() {
        return noteNumber;
    }

    public int getVelocity() {
        return velocity;
    }

    /**
     * A fingering file writes each note's finger as its velocity.
     */
    public int getFingeringValue() {
        return velocity;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getEndTime() {
        return startTime + duration;
    }

    public HandEnum getHand() {
        return hand;
    }

    public void setFingering(FingeringEnum fingering) {
        this.fingering = fingering;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * The waterfall reads as touched what the screens mark as played: one flag under two names.
     */
    public boolean isTouched() {
        return played;
    }

    public void setTouched(boolean touched) {
        this.played = touched;
    }

    @Override
    public String toString() {
        return "MidiNote{" +
                "noteNumber=" + noteNumber +
                ", startTime=" + startTime +
                ", duration=" + duration +
                ", hand=" + hand +
                ", fingering=" + fingering +
                '}';
    }
}
