/*
 * Transparent touch overlay for piano mode that shows an 80-pixel circle under each new finger and
 * reports each press to a listener, together with the notes waiting to be played. Notes reach the
 * waiting list through addWaterFallIndicator, which queues a bar and all of its notes, and leave
 * it only through clearReadyLists. The listener receives the view's own list objects, not copies,
 * so later changes made here or through those references are shared. Circles are drawn when the
 * first and second fingers go down and are wiped when the last finger lifts.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talvivik.xband.R;
import com.talvivik.xband.app.midi.BarInfo;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PianoTouchBar extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Pointer id of the finger that started the gesture, used to redraw its circle when a second
     * finger lands.
     */
    private int firstPointerId = 0;

    /**
     * Pointer id of the finger reported by the latest ACTION_POINTER_DOWN.
     */
    private int secondPointerId = 0;

    private Canvas lockedCanvas;

    private SurfaceHolder holder;

    private Paint paint;

    /**
     * Notes of every queued bar, in queue order; notes themselves are not checked for repeats.
     */
    private List<MidiNote> allReadyToPlayNoteList;

    /**
     * Queued bars, each held at most once as judged by equals.
     */
    private List<BarInfo> allReadyToPlayWaterFallIndicatingList;

    private OnBarTouchListener onBarTouchListener;

    /**
     * Wall-clock time of the last notification, 0 before the first, so the first notification is
     * never flagged frequent.
     */
    private long lastTouchTime;

    public PianoTouchBar(Context context) {
        this(context, null);
    }

    public PianoTouchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PianoTouchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        holder = this.getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);
        this.setZOrderOnTop(true);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.whiteSmokeWithAlpha));
        paint.setStrokeWidth(5);

        allReadyToPlayNoteList = new ArrayList<>();
        allReadyToPlayWaterFallIndicatingList = new ArrayList<>();
    }


    /**
     * 添加一个瀑布指示条，并把它包含的所有音符加入待发声列表
     *
     * @param barInfo 要添加的瀑布指示条，已添加过的会被忽略
     */
    public void addWaterFallIndicator(BarInfo barInfo) {
        // A repeated bar is dropped before its notes are added, so its notes are not queued a
        // second time through it.
        if (barInfo == null || allReadyToPlayWaterFallIndicatingList.contains(barInfo)) {
            return;
        }
        allReadyToPlayWaterFallIndicatingList.add(barInfo);
        for (MidiNote midiNote : barInfo.getNotes()) {
            allReadyToPlayNoteList.add(midiNote);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x, y;
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                lockedCanvas = holder.lockCanvas();
                if (lockedCanvas != null) {
                    //keep record the fist one's pointer id
                    firstPointerId = event.getPointerId(event.getActionIndex());

                    x = event.getX();
                    y = event.getY();
                    LogUtil.logInfo("ACTION_DOWN x = " + x);
                    // Clears any old circles before drawing the new one, so only the current touch
                    // shows.
                    lockedCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
                    drawTouchCircle(lockedCanvas, 80, x, y);
                    holder.unlockCanvasAndPost(lockedCanvas);
                }
                if (onBarTouchListener != null) {
                    // Reported even if no canvas could be locked; the pointer count here is 1.
                    notifyBarTouch(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 第二根手指第一次触摸屏幕
                // find the first one's pointer index
                int firstIndex = event.findPointerIndex(firstPointerId);
                float firstX, firstY;
                // findPointerIndex gives -1 when the recorded first pointer is not in this event.
                // An index the event rejects makes getX or getY throw; the catch logs it, and the
                // touch is still reported below.
                try {
                    firstX = event.getX(firstIndex);
                    firstY = event.getY(firstIndex);
                    // keep record the second one's pointer id
                    secondPointerId = event.getPointerId(event.getActionIndex());
                    int secondIndex = event.findPointerIndex(secondPointerId);
                    lockedCanvas = holder.lockCanvas();
                    if (lockedCanvas != null) {
                        x = event.getX(secondIndex);
                        y = event.getY(secondIndex);
                        LogUtil.logInfo("x = " + x + "\nfirstX = " + firstX);
                        lockedCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
                        drawTouchCircle(lockedCanvas, 80, x, y);
                        drawTouchCircle(lockedCanvas, 80, firstX, firstY);
                        holder.unlockCanvasAndPost(lockedCanvas);
                    }
                } catch (IllegalArgumentException e) {
                    LogUtil.logWarning(e.getLocalizedMessage());
                    e.printStackTrace();
                }
                if (onBarTouchListener != null) {
                    notifyBarTouch(event);
                    return true;
                }
                break;
            // Lifting one of two fingers, moving, or cancelling leaves the drawing and the lists
            // unchanged.
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.logInfo("ACTION_UP");
                // The last finger lifting wipes all circles.
                lockedCanvas = holder.lockCanvas();
                if (lockedCanvas != null) {
                    lockedCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
                    holder.unlockCanvasAndPost(lockedCanvas);
                }
                break;
        }
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void drawTouchCircle(Canvas canvas, int distance, float x, float y) {
        canvas.drawCircle(x, y, distance, paint);
    }

    private void notifyBarTouch(MotionEvent event) {
        long thisTouchTime = System.currentTimeMillis();
        long timeInterval = thisTouchTime - lastTouchTime;
        lastTouchTime = System.currentTimeMillis();
        boolean isFrequentTouch = false;
        // Example: a previous notification at 1000 ms and this one at 1020 ms give 20, so it is
        // flagged frequent; at 1030 ms or later it is not.
        if (timeInterval < 30) {
            isFrequentTouch = true;
        }
        // The pointer count includes the finger that just landed, so it is 2 or more on
        // ACTION_POINTER_DOWN.
        onBarTouchListener.onBarTouch(allReadyToPlayNoteList, allReadyToPlayWaterFallIndicatingList, event.getPointerCount(), isFrequentTouch);
    }

    public List<MidiNote> getAllReadyToPlayNoteList() {
        return allReadyToPlayNoteList;
    }

    public List<BarInfo> getAllReadyToPlayWaterFallIndicatingList() {
        return allReadyToPlayWaterFallIndicatingList;
    }

    /**
     * 清理掉两个容器里的元素
     */
    public void clearReadyLists() {
        // Both lists are emptied in place, so references already handed to the listener see them
        // empty too.
        allReadyToPlayNoteList.clear();
        allReadyToPlayWaterFallIndicatingList.clear();
    }

    public void setOnBarTouchListener(OnBarTouchListener onBarTouchListener) {
        this.onBarTouchListener = onBarTouchListener;
    }

    public interface OnBarTouchListener {
        void onBarTouch(List<MidiNote> allReadyToPlayNoteList, List<BarInfo> allReadyToPlayWaterFallIndicatingList,
                        int pointerCount, boolean isFrequentTouch);
    }
}
