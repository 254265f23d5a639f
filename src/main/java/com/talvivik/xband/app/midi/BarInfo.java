package com.talvivik.xband.app.midi;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.talvivik.xband.app.NoteMatcher;

import java.util.List;

/**
 * One falling bar of the waterfall: a note, or a chord drawn as one bar. Its point is the bottom
 * edge and moves down with the scroll offset; the bar extends its height upward from there.
 */
public class BarInfo {
    protected WaterFallNoteBuilder builder;
    private final Point point;

    protected BarInfo(WaterFallNoteBuilder builder) {
        this.builder = builder;
        point = new Point(builder.leftPoint.x, builder.leftPoint.y);
    }

    /**
     * Absolute offset from the start point; calls do not accumulate.
     */
    public void setOffsetY(int offsetY) {
        point.y = builder.leftPoint.y + offsetY;
    }

    public Point getPoint() {
        return point;
    }

    public int getHeight() {
        return builder.height;
    }

    /**
     * Bottom-left corner before any scrolling; its y is minus the note's start in pixels.
     */
    public Point getLeftUpPoint() {
        return builder.leftPoint;
    }

    /**
     * Where the bottom-left corner is once the whole bar has left the view.
     */
    public Point getLeftDownPoint() {
        return builder.endPoint;
    }

    public List<MidiNote> getNotes() {
        return builder.notes;
    }

    public MidiNote getMidiNote() {
        return builder.getMidiNote();
    }

    public NoteMatcher getNoteMatcher() {
        return builder.noteMatcher;
    }

    /**
     * Nothing is drawn once the waterfall has reached its end.
     */
    public void draw(Canvas canvas, boolean reachedEnd) {
        if (!reachedEnd) {
            drawNote(canvas, point.x, point.y, builder.width, builder.height);
        }
    }

    /**
     * Draws a bar whose bottom-left corner is (leftX, leftY), in the paint of the note's hand, or
     * its played paint once the note is played.
     */
    public void drawNote(Canvas canvas, int leftX, int leftY, int blockWidth, int blockHeight) {
        MidiNote midiNote = getMidiNote();
        boolean left = midiNote.getHand() == HandEnum.LEFT;
        Paint paint = left ? builder.leftHandPaint : builder.rightHandPaint;
        Paint playedPaint = left ? builder.leftHandPlayedPaint : builder.rightHandPlayedPaint;
        if (midiNote.isPlayed() && playedPaint != null) {
            paint = playedPaint;
        }
        canvas.drawRect(new RectF(leftX, leftY - blockHeight, leftX + blockWidth, leftY), paint);
    }
}
