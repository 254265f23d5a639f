/*
 * Shared base for surfaces that draw a scrolling note waterfall and the current lyric line. Each
 * frame comes from drawFrame: it locks the holder's canvas, lets the subclass clear it, draws the
 * controller's bars and the current lyric, then posts the frame. A frame is drawn once when the
 * surface is created and again each time the controller set through setWaterFallController reports
 * a tick scroll. Touch input is reduced to press, scroll, tap and release hooks that subclasses
 * implement, with the time and position of the last touch kept in fields between events.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talvivik.xband.app.NoteMatcher;
import com.talvivik.xband.app.constant.FootBordStatusEnum;
import com.talvivik.xband.app.midi.BarInfo;
import com.talvivik.xband.app.midi.FootBoardWaterFallIndicating;
import com.talvivik.xband.app.midi.LyricDrawer;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.NoteStatus;
import com.talvivik.xband.app.midi.WaterFallBase;

import java.util.List;

/**
 * 瀑布流的view，配合瀑布流controller使用，
 * 在controller的tick变化时重绘瀑布指示器和歌词
 */

public abstract class BaseWaterFallSurfaceView extends SurfaceView
        implements SurfaceHolder.Callback {

    /**
     * Supplies bars, lyrics, tick and flags for drawing; while it is null, frames are only
     * cleared.
     */
    protected WaterFallBase waterFallController;

    private SurfaceHolder holder;

    private Canvas lockedCanvas;

    /**
     * Wall-clock milliseconds of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a
     * release.
     */
    private long touchDownTime;

    /**
     * Y of the last consumed touch position, advanced in whole pixels during moves.
     */
    private float lastTouchY;

    private Context mContext;

    private OnBackgroundDrawFinishListener onBackgroundDrawFinishListener;

    /**
     * Called on ACTION_UP when under 100 ms have passed since ACTION_DOWN.
     */
    abstract void onTap();

    /**
     * Called on ACTION_UP when the touch lasted 100 ms or more.
     */
    protected abstract void onRelease();

    protected abstract void onPress(MotionEvent event);

    /**
     * Receives the whole pixels moved since the last move, positive downward.
     */
    protected abstract void onScroll(int yDiff);

    /**
     * Runs first on each frame's locked canvas, before bars and lyrics, so whatever it draws sits
     * underneath them.
     */
    public abstract void clearCanvas(Canvas canvas);

    public BaseWaterFallSurfaceView(Context context) {
        this(context, null);
    }

    public BaseWaterFallSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWaterFallSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        holder = getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Draws an initial frame so the new surface is not blank before the first tick scroll; the
        // listener is notified even when no canvas could be locked.
        drawFrame();
        if (onBackgroundDrawFinishListener != null) {
            onBackgroundDrawFinishListener.onBackgroundDrawFinish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float mLastMotionY = event.getY();
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                onPress(event);
                touchDownTime = System.currentTimeMillis();
                lastTouchY = mLastMotionY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down. lastTouchY advances only by the whole
                // pixels scrolled, so the fractional remainder carries over to later events.
                float yDiff = mLastMotionY - lastTouchY;
                lastTouchY += (int) yDiff;
                // Example: lastTouchY 100.0 and y 103.7 give yDiff 3.7, onScroll(3) and lastTouchY
                // 103.0; a next y of 104.5 gives 1.5 and onScroll(1).
                onScroll((int) yDiff);
                break;
            case MotionEvent.ACTION_UP:
                // Example: a down at 5000 ms and an up at 5080 ms is a tap; an up at 5100 ms is a
                // release.
                if (System.currentTimeMillis() - touchDownTime < 100) {
                    onTap();
                } else {
                    onRelease();
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture, its moves and its up,
        // coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void drawFrame() {
        lockedCanvas = holder.lockCanvas();
        // lockCanvas gives null when the surface is not available, so the frame is skipped rather
        // than drawn.
        if (lockedCanvas == null) {
            return;
        }

        /**
         * 清空屏幕
         */
        clearCanvas(lockedCanvas);

        if (waterFallController != null) {
            /**
             * 绘制瀑布指示器
             */
            List<BarInfo> waterfallIndicatingList = waterFallController.getWaterFallNotes();
            drawWaterFall(lockedCanvas, waterfallIndicatingList);
            /**
             * 根据显示的文本控制器绘制文本
             */
            List<LyricDrawer> lyrics = waterFallController.getLyricDrawers();
            if (lyrics != null && lyrics.size() > 0) {
                drawLyrics(lockedCanvas, lyrics);
            }
        }

        // Posting releases the lock taken above and shows the finished frame.
        holder.unlockCanvasAndPost(lockedCanvas);
    }

    public void drawLyrics(Canvas canvas, List<LyricDrawer> lrcList) {
        // Also expects waterFallController to be set; lyrics are skipped when the controller turns
        // them off.
        if (lrcList == null || lrcList.size() <= 0 || !waterFallController.isShowLyrics()) {
            return;
        }
        LyricDrawer currentLyric = null;
        // Scans from the end and keeps the first lyric whose offset has been reached: offsets 0,
        // 480 and 960 at tick 700 pick 480. Only that one lyric is drawn.
        for (int lrcIndex = lrcList.size() - 1; lrcIndex >= 0; lrcIndex--) {
            LyricDrawer currentLrc = lrcList.get(lrcIndex);
            if (currentLrc.getOffset() <= waterFallController.getCurrentTick()) {
                currentLyric = currentLrc;
                break;
            }
        }
        if (currentLyric != null) {
            currentLyric.drawLyric(canvas, LyricDrawer.LrcStatus.CURRENT);
        }
    }

    public void drawWaterFall(Canvas canvas, List<BarInfo> nearbyWaterFallIndicatingList) {
        if (nearbyWaterFallIndicatingList == null || nearbyWaterFallIndicatingList.size() <= 0) {
            return;
        }
        for (BarInfo bar : nearbyWaterFallIndicatingList) {
            int top = bar.getPoint().y;
            int height = bar.getHeight();
            // Draws only bars with a positive y whose y minus height is below the measured height:
            // with a view height of 1000, y 1200 and bar height 300 give 900, so the bar is drawn;
            // y 1400 gives 1100, so it is skipped.
            if (top > 0 && top - height < getMeasuredHeight()) {
                bar.draw(canvas, waterFallController.isReachedEnd());
            }
        }
    }

    public void setWaterFallController(WaterFallBase waterFallController) {
        this.waterFallController = waterFallController;
        // The argument must not be null. Only the tick-scroll callback acts, and it redraws a
        // frame each time the controller moves its tick.
        this.waterFallController.addListener(new WaterFallBase.WaterFallListener() {
            @Override
            public void onNoteStatus(List<MidiNote> notesInPanelNow, BarInfo barInfo, NoteMatcher matcher, NoteStatus status) {

            }

            @Override
            public void onTickScrolled(int newTick, int deltaTick) {
                drawFrame();
            }

            @Override
            public void onPlayingChanged(boolean isNowPlaying) {

            }

            @Override
            public void onFootBoardStatus(FootBoardWaterFallIndicating fbWFI, FootBordStatusEnum footBordStatus) {

            }

            @Override
            public void onNotesBuilt() {

            }
        });
    }

    public WaterFallBase getWaterFallController() {
        return waterFallController;
    }

    public OnBackgroundDrawFinishListener getOnBackgroundDrawFinishListener() {
        return onBackgroundDrawFinishListener;
    }

    public void setOnBackgroundDrawFinishListener(OnBackgroundDrawFinishListener onBackgroundDrawFinishListener) {
        this.onBackgroundDrawFinishListener = onBackgroundDrawFinishListener;
    }

    public interface OnBackgroundDrawFinishListener {
        void onBackgroundDrawFinish();
    }
}
