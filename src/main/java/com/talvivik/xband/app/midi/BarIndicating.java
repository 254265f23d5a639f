/*
 * Draws a bar marker: a small filled rectangle in the accent colour, optionally followed by its
 * bar number. Its vertical position follows a scroll offset. The constructor fixes the marker's
 * size and text paint from pixelsPerTick. setOffsetY moves a working copy of the start point, and
 * draw paints at that copy.
 */
package com.talvivik.xband.app.midi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.talvivik.xband.R;

/**
 * 小节指示线
 */
public class BarIndicating {
    private Context context;
    private Point startPoint;
    private Point point;
    private int width;
    private int height;
    private boolean showNumber;
    private Paint paint;
    private int number;

    public BarIndicating(Context context, int number, boolean showNumber, Point startPoint, int pixelsPerTick) {
        this.context = context;
        this.number = number;
        this.startPoint = startPoint;
        this.point = new Point(startPoint.x, startPoint.y);
        // Numbered markers are twice as wide: with pixelsPerTick 50, width is 20 when showNumber
        // is set and 10 otherwise.
        this.width = (int) ((showNumber ? pixelsPerTick * 2 : pixelsPerTick) / 5d);
        // Numbered markers are also taller, 5 pixels against 3.
        this.height = showNumber ? 5 : 3;
        this.showNumber = showNumber;

        paint = new Paint();
        paint.setAntiAlias(true);
        // Text size is half the space left after the rectangle: pixelsPerTick 50 with width 20
        // gives 15.
        paint.setTextSize((float) ((pixelsPerTick - this.width) / 2d));
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOffsetY(int offsetY) {
        // The offset is always added to the unchanged start point, so repeated calls replace each
        // other instead of adding up.
        point.y = startPoint.y + offsetY;
    }

    public void draw(Canvas canvas) {
        // The rectangle sits above point.y, with its bottom edge on that line.
        canvas.drawRect(new RectF(point.x, point.y - height, point.x + width, point.y), paint);
        if (showNumber) {
            // The text x depends only on width, not on point.x; with width 20 the number starts at
            // 22.5.
            canvas.drawText(String.valueOf(number), (float) (width + width / 8d), point.y, paint);
        }
    }

    public Point getPoint() {
        return point;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "BarIndicating{" +
                "startPoint=" + startPoint +
                ", point=" + point +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

}
