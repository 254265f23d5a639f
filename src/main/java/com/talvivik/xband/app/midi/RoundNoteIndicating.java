/*
 * Draws a waterfall note block with rounded corners, coloured by the hand of its MIDI note. When
 * either hand paint is missing it falls back to the base drawing. The nested factory passes its
 * builder to the private constructor, so instances come only through that factory.
 */
package com.talvivik.xband.app.midi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.talvivik.xband.app.NoteMatcher;

public class RoundNoteIndicating extends BarInfo {

    private RoundNoteIndicating(WaterFallNoteBuilder builder) {
        super(builder);
    }


    @Override
    public void drawNote(Canvas canvas, int leftX, int leftY, int blockWidth, int blackSize) {
        // The block spans blackSize pixels upward from leftY and blockWidth pixels rightward from
        // leftX.
        RectF rec = new RectF(leftX, leftY - blackSize, blockWidth + leftX, leftY);
        Paint pL = builder.leftHandPaint;//左手画笔
        Paint pR = builder.rightHandPaint;//右手画笔
        MidiNote mn = builder.getMidiNote();
        float round = builder.cornerRadius;//产生圆角的半径
        // Both paints are needed; if either is missing, the parent class draws the note.
        if (pL == null || pR == null) {
            super.drawNote(canvas, leftX, leftY, blockWidth, blackSize);
        } else {
            // Any hand other than LEFT, including null, uses the right-hand paint.
            if (mn.getHand() == HandEnum.LEFT) {
                canvas.drawRoundRect(rec, round, round, pL);
            } else {
                canvas.drawRoundRect(rec, round, round, pR);
            }
        }

    }

    public static class RoundNoteFactory extends WaterFallNoteFactory {

        public RoundNoteFactory(Context context, Point leftPoint, Point rightUpPoint,
                                NoteMatcher pianoKey, int width, int height) {
            super(context, leftPoint, rightUpPoint, pianoKey, width, height);
        }

        @Override
        public BarInfo createNote() {
            // Each call makes a new block from the factory's current builder state.
            return new RoundNoteIndicating(builder);
        }
    }

}
