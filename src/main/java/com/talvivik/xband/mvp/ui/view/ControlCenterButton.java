/*
 * Image button for the control center that sits rotated 45 degrees and pads one side by the amount
 * the rotation pushes its corners out. The direction enum given at construction picks which margin
 * is set. The layout params passed in are changed, applied to the view and also returned by
 * getLayoutParams.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.CheckableImageButton;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ControlCenterButton extends CheckableImageButton {

    private ControlCenterView.ControlCenterButtonEnum controlCenterButtonEnum;

    private RelativeLayout.LayoutParams layoutParams;

    public ControlCenterButton(Context context, int resId, int bgId, ControlCenterView.ControlCenterButtonEnum ccbe, RelativeLayout.LayoutParams layoutParams) {
        this(context, null, 0, resId, bgId, ccbe,layoutParams);
    }

    public ControlCenterButton(Context context, AttributeSet attrs, int defStyleAttr, int resId, int bgId, ControlCenterView.ControlCenterButtonEnum ccbe, RelativeLayout.LayoutParams layoutParams) {
        super(context, attrs, defStyleAttr);
        controlCenterButtonEnum = ccbe;
        this.layoutParams = layoutParams;
        int top = 0, left = 0, bottom = 0, right = 0;
        // A square of side w turned 45 degrees spans w·√2, so each side overhangs by (√2 − 1)/2·w;
        // a width of 100 gives 20 after truncation. The width must be a real pixel size, not
        // MATCH_PARENT or WRAP_CONTENT, for this to hold.
        int marginUntrackedLengthTimesTwo = (int) ((Math.sqrt(2) - 1) / 2 * layoutParams.width);
        // Stays 0 for any enum value not listed below, which leaves the button upright with no
        // margins.
        int rotation = 0;
        switch (controlCenterButtonEnum){
            case LEFT :
                left = marginUntrackedLengthTimesTwo;
                rotation = 45;
                break;
            case RIGHT:
                rotation = 45;
                bottom = marginUntrackedLengthTimesTwo;
                break;
            case TOP:
                top = marginUntrackedLengthTimesTwo;
                rotation = 45;
                break;
            case BOTTOM:
                right = marginUntrackedLengthTimesTwo;
                rotation = 45;
                break;
        }
        layoutParams.setMargins(left, top, bottom, right);
        setLayoutParams(layoutParams);
        // A zero id means no image or no background is set.
        if (resId != 0) {
            setImageResource(resId);
        }
        if (bgId != 0) {
            setBackgroundResource(bgId);
        }
        setRotation(rotation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    public ControlCenterView.ControlCenterButtonEnum getControlCenterButtonEnum() {
        return controlCenterButtonEnum;
    }

    /**
     * Returns the params given to the constructor, even if setLayoutParams is later called with
     * other params.
     */
    @Override
    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }
}
