/*
 * Paints a fixed drum background image once, when its surface is created, stretched to fill the
 * view. The image is cropped from its top-left corner to the view's width-to-height ratio. The
 * ratio of view width to image width is kept for callers through getBackgroundBitmapScaleRate. The
 * decoded bitmap is held until the surface is destroyed, then recycled and dropped, so
 * getBackgroundBitmap returns null afterwards. A listener, if set, learns when the background has
 * been posted.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talvivik.xband.R;

public class DrumSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    
    /**
     * 鼓背景的画布，说到底其实只是一张图片
     */
    private Bitmap backgroundBitmap;

    /**
     * 背景的缩放率
     */
    private float backgroundBitmapScaleRate;

    /**
     * view尺寸比，宽 / 高
     */
    private float screenRatio;

    /**
     * 第一个手指的ID
     */
    private int firstPointerId = 0;

    /**
     * 第二个手指的ID
     */
    private int secondPointerId = 0;

    private Paint paint;

    private Context context;

    private SurfaceHolder holder;

    private OnBackgroundDrawFinishListener onBackgroundDrawFinishListener;

    public DrumSurfaceView(Context context) {
        this(context, null);
    }

    public DrumSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrumSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.whiteSmokeWithAlpha));
        paint.setStrokeWidth(5);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drum_background);
        int backgroundBitmapWidth = backgroundBitmap.getWidth();
        int backgroundBitmapHeight = backgroundBitmap.getHeight();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        
        // If no canvas is available nothing is drawn, the scale rate keeps its previous value (0
        // at first) and the listener is not told.
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        screenRatio = (float) viewWidth / viewHeight;
        // Crops the full bitmap width and as much height as keeps the view's ratio: a 1080×1920
        // view (ratio 0.5625) and a 720-wide image give a 720×1280 source area, and a scale rate
        // of 1080 / 720 = 1.5, which holds for both axes because the crop already matches the
        // view's shape.
        Rect src = new Rect(0, 0, backgroundBitmapWidth, (int) (backgroundBitmapWidth / screenRatio));
        Rect dst = new Rect(0, 0, viewWidth, viewHeight);
        // 计算背景图和view之间的比例
        backgroundBitmapScaleRate = (float) viewWidth / backgroundBitmapWidth;
        canvas.drawBitmap(backgroundBitmap, src, dst, null);
        holder.unlockCanvasAndPost(canvas);
        if (onBackgroundDrawFinishListener != null) {
            onBackgroundDrawFinishListener.onBackgroundDrawFinish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (backgroundBitmap != null) {
            // Frees the pixel memory; the next surfaceCreated decodes the resource again.
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public float getBackgroundBitmapScaleRate() {
        return backgroundBitmapScaleRate;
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
