/*
 * Lays out five ControlCenterButtons in a RelativeLayout and forwards their clicks. The
 * constructor only reads four drawable ids from XML. The buttons are built in onSizeChanged and
 * sized from the smaller side, so the button getters return null until the first size is known.
 * Every click toggles the clicked button's checked state before notifying the optional
 * OnControlCenterClickListener, and checked states go back to their starting values whenever the
 * buttons are rebuilt.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvivik.xband.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Five-button control: top, right, bottom and left buttons around a larger central one. All are
 * created each time the view's size changes.
 */
public class ControlCenterView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    /**
     * Defaults for the four side-button drawables, used when the XML sets none.
     */
    private int replayResId = R.drawable.control_center_replay_selector;
    private int drumResId = R.drawable.control_center_drum_selector;
    private int musicResId = R.drawable.control_center_music_selector;
    private int settingResId = R.drawable.control_center_setting_selector;

    private ControlCenterButton btnTop;
    private ControlCenterButton btnRight;
    private ControlCenterButton btnBottom;
    private ControlCenterButton btnLeft;
    private ControlCenterButton btnCentral;

    /**
     * Holds the current five buttons in the order they are added as children: top, right, bottom,
     * left, central.
     */
    private List<ControlCenterButton> buttons;

    public ControlCenterView(Context context) {
        this(context, null);
    }

    public ControlCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        buttons = new ArrayList<>();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ControlCenterView, defStyleAttr, 0);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            // The cases are positions in the R.styleable.ControlCenterView array, so they depend
            // on that array's order; each fallback repeats the field's default.
            switch (attr) {
                case 0:
                    settingResId = typedArray.getResourceId(attr, R.drawable.control_center_setting_selector);
                    break;
                case 1:
                    replayResId = typedArray.getResourceId(attr, R.drawable.control_center_replay_selector);
                    break;
                case 2:
                    musicResId = typedArray.getResourceId(attr, R.drawable.control_center_music_selector);
                    break;
                case 3:
                    drumResId = typedArray.getResourceId(attr, R.drawable.control_center_drum_selector);
                    break;
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes come from the shorter side so the cross fits a non-square view. Example for 400 by
        // 300: min is 300, side buttons are 300/4*1.414 = 106 px square, and the centre is 300/3 =
        // 100 px with padding 12.
        double min = Math.min(getWidth(), getHeight());
        int cdW = (int) (min / 4d * Math.sqrt(2));
        int cdH = (int) (min / 4d * Math.sqrt(2));
        int cdCenterDiameter = (int) (min / 3d);

        // top
        LayoutParams layoutParamsTop = new LayoutParams(cdW, cdH);
        layoutParamsTop.addRule(CENTER_HORIZONTAL);
        // Top takes the drum drawable and sits at the top edge, since RelativeLayout aligns a
        // child to the top unless told otherwise.
        btnTop = new ControlCenterButton(context, 0, drumResId, ControlCenterButtonEnum.TOP, layoutParamsTop);
        btnTop.setChecked(false);

        // right
        LayoutParams layoutParamsRight = new LayoutParams(cdW, cdH);
        layoutParamsRight.addRule(CENTER_VERTICAL);
        layoutParamsRight.addRule(ALIGN_PARENT_END);
        // Right takes the music drawable and starts checked; top starts unchecked, while bottom
        // and left keep whatever state ControlCenterButton starts with.
        btnRight = new ControlCenterButton(context, 0, musicResId, ControlCenterButtonEnum.RIGHT, layoutParamsRight);
        btnRight.setChecked(true);

        // bottom
        LayoutParams layoutParamsBottom = new LayoutParams(cdW, cdH);
        layoutParamsBottom.addRule(CENTER_HORIZONTAL);
        layoutParamsBottom.addRule(ALIGN_PARENT_BOTTOM);
        // Bottom shows the setting drawable and left shows the replay drawable; the side buttons
        // pass 0 where the central button passes its play drawable.
        btnBottom = new ControlCenterButton(context, 0, settingResId, ControlCenterButtonEnum.BOTTOM, layoutParamsBottom);

        // left
        LayoutParams layoutParamsLeft = new LayoutParams(cdW, cdH);
        layoutParamsLeft.addRule(CENTER_VERTICAL);
        layoutParamsLeft.addRule(ALIGN_PARENT_LEFT);
        btnLeft = new ControlCenterButton(context, 0, replayResId, ControlCenterButtonEnum.LEFT, layoutParamsLeft);

        // central
        LayoutParams layoutParamsCenter = new LayoutParams(cdCenterDiameter, cdCenterDiameter);
        layoutParamsCenter.addRule(CENTER_IN_PARENT);
        btnCentral = new ControlCenterButton(context,
                R.drawable.control_center_play_selector,
                R.drawable.control_center_cental_bg,
                ControlCenterButtonEnum.CENTRAL,
                layoutParamsCenter);
        // One eighth of the diameter on each side takes a quarter of the width away from the
        // content area, for example 12 px per side for a 100 px centre.
        int padding = (int) (cdCenterDiameter / 8d);
        btnCentral.setPadding(padding, padding, padding, padding);

        // A later size change replaces the buttons made for the earlier size.
        removeAllViews();
        buttons.clear();
        buttons.add(btnTop);
        buttons.add(btnRight);
        buttons.add(btnBottom);
        buttons.add(btnLeft);
        buttons.add(btnCentral);

        // Each button gets this view as its click listener, so onClick only ever receives
        // ControlCenterButtons and its cast holds.
        for (ControlCenterButton button : buttons) {
            this.addView(button);
            button.setOnClickListener(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View view) {
        ControlCenterButton button = (ControlCenterButton) view;
        // The checked state flips before the listener runs, so isChecked() inside onButtonClick
        // already reports the new state.
        button.setChecked(!button.isChecked());
        // With no listener set, a click still toggles the button.
        if (null != onControlCenterClickListener) {
            onControlCenterClickListener.onButtonClick(button);
        }
    }

    /**
     * Identifies each button's position and is passed to every ControlCenterButton when it is
     * created.
     */
    public enum ControlCenterButtonEnum {
        TOP, RIGHT, BOTTOM, LEFT, CENTRAL;
    }

    private OnControlCenterClickListener onControlCenterClickListener;

    public interface OnControlCenterClickListener {
        void onButtonClick(ControlCenterButton button);
    }

    public OnControlCenterClickListener getOnControlCenterClickListener() {
        return onControlCenterClickListener;
    }

    public void setOnControlCenterClickListener(OnControlCenterClickListener onControlCenterClickListener) {
        this.onControlCenterClickListener = onControlCenterClickListener;
    }

    public ControlCenterButton getBtnTop() {
        return btnTop;
    }

    public ControlCenterButton getBtnRight() {
        return btnRight;
    }

    public ControlCenterButton getBtnBottom() {
        return btnBottom;
    }

    public ControlCenterButton getBtnLeft() {
        return btnLeft;
    }

    public ControlCenterButton getBtnCentral() {
        return btnCentral;
    }
}
