/*
 * Transparent surface drawn above the window that paints a translucent dark backdrop and the
 * waterfall controller's extra bar indicators. It redraws a full frame when its surface is
 * created, and again on each tick the controller reports through the listener registered in
 * setWaterFallController. The controller's other events are ignored. Each frame locks the holder's
 * canvas, clears it, draws on it and posts it back.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talvivik.xband.R;
import com.talvivik.xband.app.NoteMatcher;
import com.talvivik.xband.app.constant.FootBordStatusEnum;
import com.talvivik.xband.app.midi.BarIndicating;
import com.talvivik.xband.app.midi.BarInfo;
import com.talvivik.xband.app.midi.FootBoardWaterFallIndicating;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.NoteStatus;
import com.talvivik.xband.app.midi.WaterFallBase;

import java.util.List;

public class BarInfoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Context context;
    private SurfaceHolder surfaceHolder;

    private WaterFallBase waterfallController;

    public BarInfoSurfaceView(Context context) {
        this(context, null);
    }

    public BarInfoSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarInfoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        // setZOrderOnTop places this surface above the window, and with the transparent format
        // only what is drawn covers the views beneath.
        this.setZOrderOnTop(true);
    }

    public void setWaterFallController(WaterFallBase waterfallController) {
        this.waterfallController = waterfallController;
        // Each call adds another listener to the given controller, so calling it twice with the
        // same controller makes every tick draw two frames.
        this.waterfallController.addListener(new WaterFallBase.WaterFallListener() {
            @Override
            public void onTickScrolled(int scrolledPixelPerSecond, int scrolledTimePerSecond) {
                drawFrame();
            }

            @Override
            public void onFootBoardStatus(FootBoardWaterFallIndicating fbStatus, FootBordStatusEnum status) {

            }

            @Override
            public void onNoteStatus(List<MidiNote> currentMidiNotes, BarInfo currentBarInfo, NoteMatcher noteMatcher, NoteStatus status) {

            }

            @Override
            public void onPlayingChanged(boolean newPlaying) {

            }

            @Override
            public void onNotesBuilt() {

            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void drawFrame() {
        Canvas canvas = surfaceHolder.lockCanvas();
        // lockCanvas returns null while no surface is ready, such as before surfaceCreated or
        // after surfaceDestroyed, so a tick during that time draws nothing.
        if (canvas == null) {
            return;
        }
        drawBackground(canvas);
        if (waterfallController != null && waterfallController.getExtraIndicators() != null)
            drawNotes(canvas, waterfallController.getExtraIndicators());
        surfaceHolder.unlockCanvasAndPost(canvas);

    }

    private void drawNotes(Canvas canvas, List<BarIndicating> barIndicatingList) {
        for (BarIndicating barIndicating : barIndicatingList) {
            int top = barIndicating.getPoint().y;
            // Example with a measured height of 800: y 900 with height 150 gives 750, so the
            // indicator is drawn; y 0 is skipped whatever the height.
            if (top > 0 && top - barIndicating.getHeight() < getMeasuredHeight()) {
                // 只有top在父容器内才绘制
                barIndicating.draw(canvas);
            }
        }
    }

    private void drawBackground(Canvas canvas) {
        // Clearing to fully transparent first keeps the translucent fill from stacking on pixels
        // left in the canvas.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawColor(ContextCompat.getColor(context, R.color.dark_gray_with_alpha));
    }


}
