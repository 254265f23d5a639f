package com.talvivik.xband.app.midi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.talvivik.xband.app.NoteMatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one falling note. leftPoint is the bar's bottom-left corner before any scrolling;
 * endPoint is where that corner is once the bar has left the view. Notes are drawn in blue for the
 * left hand and orange for the right unless other paints are set.
 */
public class WaterFallNoteFactory {
    private static final Paint LEFT_HAND_PAINT = createPaint(Color.rgb(0x42, 0xa5, 0xf5));
    private static final Paint RIGHT_HAND_PAINT = createPaint(Color.rgb(0xff, 0xa7, 0x26));

    protected WaterFallNoteBuilder builder;

    public WaterFallNoteFactory(Context context, Point leftPoint, Point endPoint, NoteMatcher noteMatcher,
                                int width, int height) {
        builder = new WaterFallNoteBuilder(leftPoint, endPoint, noteMatcher, width, height);
        builder.leftHandPaint = LEFT_HAND_PAINT;
        builder.rightHandPaint = RIGHT_HAND_PAINT;
    }

    private static Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    /**
     * The list is copied, since callers reuse theirs for the next chord.
     */
    public void setNotes(List<MidiNote> notes) {
        builder.notes = new ArrayList<>(notes);
    }

    public void setIndicatingPaints(Paint leftHandPaint, Paint rightHandPaint) {
        builder.leftHandPaint = leftHandPaint;
        builder.rightHandPaint = rightHandPaint;
    }

    public void setPlayedIndicatingPaints(Paint leftHandPlayedPaint, Paint rightHandPlayedPaint) {
        builder.leftHandPlayedPaint = leftHandPlayedPaint;
        builder.rightHandPlayedPaint = rightHandPlayedPaint;
    }

    public BarInfo createNote() {
        return new BarInfo(builder);
    }
}
