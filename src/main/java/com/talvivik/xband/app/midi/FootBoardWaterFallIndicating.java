/*
 * Places a pedal press in the scrolling waterfall as a vertical span. It stores the span's start
 * position and its height in pixels, plus a down flag that the scroll logic toggles. setOffsetY
 * moves a working copy of the start point.
 */
package com.talvivik.xband.app.midi;

import android.graphics.Point;

public class FootBoardWaterFallIndicating {

    private FootBoard footBoard;
    private Point startPoint;
    private Point point;
    private int height;
    private boolean down;

    public FootBoardWaterFallIndicating(FootBoard footBoard, int pixelsPerTick, double scale) {

        this.footBoard = footBoard;

        double ly = footBoard.getTimeSignature().getTempo();
        // Scaled start millis divided by tempo/1000 gives quarter notes, and pixelsPerTick turns
        // those into pixels; negating the result places later events further above the view.
        double offset = footBoard.getStartMillis() * scale / (ly / 1000d);
        int lt = 0 - (int) (offset * pixelsPerTick);
        startPoint = new Point(0, lt);
        point = new Point(0, lt);

        offset = footBoard.getEndMillis() * scale / (ly / 1000d);
        int let = 0 - (int) (offset * pixelsPerTick);
        // Height stays 0 unless the end lies above the start; an end time left unset gives 0.
        if (let < lt) {
            height = lt - let;
        }
    }

    public Point getPoint() {
        return point;
    }

    public int getHeight() {
        return height;
    }

    public void setOffsetY(int offsetY) {
        point.y = startPoint.y + offsetY;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    @Override
    public String toString() {
        return "FootBoardWaterFallIndicating{" +
                "point=" + point +
                ", height=" + height +
                '}';
    }
}
