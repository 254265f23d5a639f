/*
 * Piano-mode waterfall surface drawn above other content on a transparent background; its touch
 * hooks do nothing. Each frame it clears the surface and, once a controller is set, draws a
 * full-width horizontal line at the controller's hit line, which the base class then draws bars
 * and lyrics over.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talvivik.xband.R;
import com.talvivik.xband.app.midi.WaterFallBase;

/**
 * 钢琴瀑布流的view，清屏时同时绘制判定线
 */

public class PianoWaterFallSurfaceView extends BaseWaterFallSurfaceView {

    private Paint linePaint;

    public PianoWaterFallSurfaceView(Context context) {
        this(context, null);
    }

    public PianoWaterFallSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PianoWaterFallSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        this.setZOrderOnTop(true);
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.beige_alpha));
        linePaint.setStrokeWidth(4);
    }

    @Override
    protected void onPress(MotionEvent event) {
        // do nothing
    }

    @Override
    protected void onScroll(int yDiff) {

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
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        int width = getWidth();
        int height = getHeight();
        WaterFallBase wfc = getWaterFallController();
        // Without a controller the frame is only cleared and no line is drawn.
        if(wfc==null){
            return;
        }
        float hitLine = wfc.getHitLine();
        // Example: a hit line of 1500 on a 1080-wide view draws from (0, 1500) to (1080, 1500)
        // with linePaint's 4-pixel stroke.
        canvas.drawLine(0,hitLine,width,hitLine,linePaint);
    }
}
