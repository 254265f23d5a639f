/*
 * Transparent overlay surface that paints one static frame when its surface is created: a
 * translucent black backdrop, each drum part's name placed over that part's view, and a white X
 * near the top-right corner. After that frame is posted, a tap anywhere on the view hides it. The
 * drum part views must be supplied through setDrumPartImageViewList before the surface is created,
 * because nothing redraws later.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class DrumIntroductionView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    private List<DrumAnimationView> drumPartImageViews;

    private Paint paint;

    public DrumIntroductionView(Context context) {
        this(context, null);
    }

    public DrumIntroductionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrumIntroductionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.surfaceHolder = getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        this.setZOrderOnTop(true);
        surfaceHolder.addCallback(this);

        // One paint serves both the text and the cross: white and antialiased, with a 10 px stroke
        // that sets the width of the cross lines; drawDrumParts changes its text size for each
        // part.
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10f);
    }

    public void setDrumPartImageViewList(List<DrumAnimationView> drumPartImageViews) {
        this.drumPartImageViews = drumPartImageViews;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        drawBackground(canvas);
        drawDrumParts(canvas);
        drawCross(canvas);
        holder.unlockCanvasAndPost(canvas);
        // The listener is set only after the frame is drawn, and it is not set at all when
        // lockCanvas returns null.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    private void drawCross(Canvas canvas) {
        // 右上角打叉
        int margin = 10, width = 60, height = 60;
        // Example on a 1080 px wide view: the lines span x 1010 to 1070 and y 10 to 70.
        float startX = getWidth() - width - margin;
        float stopX = getWidth() - margin;
        float startY = margin;
        float stopY = margin + height;
        canvas.drawLine(startX, startY, stopX, stopY, paint);
        canvas.drawLine(stopX, startY, startX, stopY, paint);
    }

    private void drawDrumParts(Canvas canvas) {
        if (null != drumPartImageViews) {
            for (DrumAnimationView drumPartImageView : drumPartImageViews) {
                String name = drumPartImageView.getDrumPart().getName();
                // The cast requires each part view to have FrameLayout.LayoutParams, whose width,
                // height and margins give the part's rectangle.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) drumPartImageView.getLayoutParams();

                int width = layoutParams.width;
                int height = layoutParams.height;
                float startX = layoutParams.leftMargin;
                float startY = layoutParams.topMargin;

                // The label width is estimated as name length times text size, with the size
                // capped at 60; a name must not be empty or this divides by zero. Example: width
                // 200 and a 5-character name give size 40, tx = startX and ty = startY + 100.
                int textSize = width / name.length();
                if (textSize > 60) {
                    textSize = 60;
                }
                paint.setTextSize(textSize);
                float tx = startX + (width - name.length() * textSize) / 2;
                float ty = startY + height / 2;

                // parts with sign 46 or 42 get their label moved left and up
                if (drumPartImageView.getDrumPart().getSign() == 46 || drumPartImageView.getDrumPart().getSign() == 42) {
                    // Example with width 200 and size 40: tx moves 40 px left of the centred
                    // position, and the baseline sits 80 px below the part's top.
                    tx = tx - (float) (width / 5);
                    ty = startY + textSize * 2;
                }

                canvas.drawText(name, tx, ty, paint);
            }
        }
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#88000000"));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
