/*
 * Holds one pedal press as start and end times in ticks. It derives millisecond times from the
 * tempo and quarter-note resolution of its time signature. The end is supplied later through
 * setEndTime, which also fills endMillis; until then both end values stay 0.
 */
package com.talvivik.xband.app.midi;

public class FootBoard {
    private TimeSignature timeSignature;
    private int startTime;
    private int endTime;
    private int startMillis;
    private int endMillis;
    private int velocity;

    public FootBoard(int startTime, TimeSignature timeSignature) {
        this.startTime = startTime;
        this.timeSignature = timeSignature;
        // Ticks become millis as tempo/1000 times ticks over quarterNote: tempo 500000 with
        // quarterNote 480 turns tick 960 into 1000.
        startMillis = (int) ((timeSignature.getTempo() / 1000f) * startTime / timeSignature.getQuarterNote());
    }

    public int getStartMillis() {
        return startMillis;
    }

    public int getEndMillis() {
        return endMillis;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
        // Same conversion as the start, so endMillis is only valid after this call.
        endMillis = (int) ((timeSignature.getTempo() / 1000f) * endTime / timeSignature.getQuarterNote());
    }

    public void setVelocity(int velocity) {
        this.velocity = velocity;
    }

    public TimeSignature getTimeSignature() {
        return timeSignature;
    }

    @Override
    public String toString() {
        return "FootBoard{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", velocity=" + velocity +
                '}';
    }
}
