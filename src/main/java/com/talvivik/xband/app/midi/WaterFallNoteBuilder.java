package com.talvivik.xband.app.midi;

import android.graphics.Paint;
import android.graphics.Point;

import com.talvivik.xband.app.NoteMatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything one falling note is drawn from, filled in by a WaterFallNoteFactory.
 */
public class WaterFallNoteBuilder {
    public Paint leftHandPaint;
    public Paint rightHandPaint;
    public Paint leftHandPlayedPaint;
    public Paint rightHandPlayedPaint;
    public float cornerRadius;
    final Point leftPoint;
    final Point endPoint;
    final NoteMatcher noteMatcher;
    final int width;
    final int height;
    List<MidiNote> notes = new ArrayList<>();

    WaterFallNoteBuilder(Point leftPoint, Point endPoint, NoteMatcher noteMatcher, int width, int height) {
        this.leftPoint = leftPoint;
        this.endPoint = endPoint;
        this.noteMatcher = noteMatcher;
        this.width = width;
        this.height = height;
        cornerRadius = Math.min(width, height) / 2f;
    }

    /**
     * The note that stands for the whole bar: the first of a chord.
     */
    public MidiNote getMidiNote() {
        return notes.get(0);
    }
}
