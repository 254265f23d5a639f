// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator), which no
// registry here serves: a line along the bottom, under the selected title, that slides with the
// pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private float lineHeight;
    private float roundRadius;
    private ViewGroup titleContainer;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Only the first colour is used.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    @Override
    public void onPageScrolled(ViewGroup titleContainer, int position, float positionOffset) {
        this.titleContainer = titleContainer;
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titleContainer == null || position >= titleContainer.getChildCount()) {
            return;
        }
        View current = titleContainer.getChildAt(position);
        View next = titleContainer.getChildAt(Math.min(position + 1, titleContainer.getChildCount() - 1));
        // This follows the library's default edge-matching mode with linear movement only. Its
        // other width modes, offsets and interpolators are not offered here.
        float left = current.getLeft() + (next.getLeft() - current.getLeft()) * positionOffset;
        float right = current.getRight() + (next.getRight() - current.getRight()) * positionOffset;
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
