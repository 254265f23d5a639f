/*
 * Drum-mode waterfall surface drawn above other content on a transparent background. It filters
 * which bars are drawn by the controller's difficulty, and lets the user drag the waterfall only
 * while the controller is not running. Press, tap and release do nothing.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talvivik.xband.app.constant.DifficultyEnum;
import com.talvivik.xband.app.midi.BarInfo;
import com.talvivik.xband.app.midi.MidiNote;

import java.util.List;

public class DrumWaterFallSurfaceView extends BaseWaterFallSurfaceView {

    public DrumWaterFallSurfaceView(Context context) {
        this(context, null);
    }

    public DrumWaterFallSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrumWaterFallSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A transparent pixel format with z-order on top lets the areas cleared each frame show
        // what lies beneath.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        this.setZOrderOnTop(true);
    }

    @Override
    public void drawWaterFall(Canvas canvas, List<BarInfo> nearbyWaterFallIndicatingList) {
        // Read before the list check, so the controller must be set whenever a frame is drawn.
        DifficultyEnum difficultyEnum = getWaterFallController().getDifficulty();
        if (nearbyWaterFallIndicatingList == null || nearbyWaterFallIndicatingList.size() <= 0) {
            return;
        }
        for (BarInfo bar : nearbyWaterFallIndicatingList) {
            // The test is per note, so a bar is drawn once for every note in it that passes; a bar
            // with no passing note is not drawn.
            for (MidiNote midiNote : bar.getNotes()) {
                int noteNum = midiNote.getNoteNumber();
                // EASY keeps only the four listed note numbers, COMMON drops the two listed ones,
                // and any other difficulty draws every note.
                if (difficultyEnum == DifficultyEnum.EASY) {
                    // 简单难度只绘制这几个音符
                    if (noteNum == 37 ||
                            noteNum == 38 ||
                            noteNum == 36 ||
                            noteNum == 49) {
                        drawIndicator(canvas, bar);
                    }
                    continue;
                }
                if (difficultyEnum == DifficultyEnum.COMMON) {
                    // 普通难度不绘制这两个音符
                    if (noteNum != 46 && noteNum != 42) {
                        drawIndicator(canvas, bar);
                    }
                    continue;
                }
                drawIndicator(canvas, bar);
            }
        }
    }

    public void drawIndicator(Canvas canvas, BarInfo bar) {
        int top = bar.getPoint().y;
        int height = bar.getHeight();
        // Same visibility test as the base drawWaterFall: a positive y, and y minus height below
        // the measured height.
        if (top > 0 && top - height < getMeasuredHeight()) {
            bar.draw(canvas, waterFallController.isReachedEnd());
        }
    }

    @Override
    protected void onPress(MotionEvent event) {
        // do nothing
    }

    @Override
    protected void onScroll(int yDiff) {
        // A drag is ignored while playback runs or before a controller is set.
        if (waterFallController == null || waterFallController.isRunning()) {
            return;
        }
        // One pixel of drag moves the tick by one: a 5-pixel downward move from tick 1200 requests
        // tick 1205.
        waterFallController.updateTick(waterFallController.getCurrentTick() + yDiff, null);
    }

    @Override
    void onTap() {
        // do nothing
    }

    @Override
    protected void onRelease() {
        // do nothing
    }

    @Override
    public void clearCanvas(Canvas canvas) {
        // CLEAR mode wipes every pixel to transparent, whatever colour is given.
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
    }
}
