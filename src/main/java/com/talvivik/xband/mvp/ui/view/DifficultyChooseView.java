/*
 * Offers three difficulty choices from an inflated layout and reports the clicked one to a
 * listener. Each of the three child views has this class as its click handler, and onClick maps
 * the clicked view's id to a DifficultyEnum before forwarding it.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.DifficultyEnum;

public class DifficultyChooseView extends FrameLayout implements View.OnClickListener {

    protected View difficultView;

    protected View commonView;

    protected View easyView;

    private OnDifficultyChooseListener onDifficultyChooseListener;

    public DifficultyChooseView(@NonNull Context context) {
        this(context, null);
    }

    public DifficultyChooseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DifficultyChooseView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children to this FrameLayout, so
        // the ids are looked up inside it. The layout must contain all three ids, or the
        // setOnClickListener calls below throw.
        View view = layoutInflater.inflate(R.layout.view_choose_difficulty_view,this);
        easyView = view.findViewById(R.id.easy);
        commonView = view.findViewById(R.id.common);
        difficultView = view.findViewById(R.id.difficult);

        easyView.setOnClickListener(this);
        commonView.setOnClickListener(this);
        difficultView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Stays null for any view id other than the three handled, and null is then passed to the
        // listener.
        DifficultyEnum difficulty = null;
        switch (viewId) {
            case R.id.easy:
                difficulty = DifficultyEnum.EASY;
                break;
            case R.id.common:
                difficulty = DifficultyEnum.COMMON;
                break;
            case R.id.difficult:
                difficulty = DifficultyEnum.DIFFICULT;
                break;
        }
        // Without a listener the click is ignored.
        if (onDifficultyChooseListener != null) {
            onDifficultyChooseListener.onDifficultyChoose(difficulty);
        }
    }

    public OnDifficultyChooseListener getOnDifficultyChooseListener() {
        return onDifficultyChooseListener;
    }

    public void setOnDifficultyChooseListener(OnDifficultyChooseListener onDifficultyChooseListener) {
        this.onDifficultyChooseListener = onDifficultyChooseListener;
    }

    public interface OnDifficultyChooseListener {
        void onDifficultyChoose(DifficultyEnum difficulty);
    }
}
