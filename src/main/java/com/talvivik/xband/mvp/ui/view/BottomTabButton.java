/*
 * Bottom-bar tab made of an image and a text, inflated from bottom_tab_button into this
 * FrameLayout. The constructor reads the image resource and the text from the BottomTabButton
 * styleable attributes and applies them once. After that, the getters and setters only read or
 * store fields, and a flag int is kept for callers.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvivik.xband.R;

public class BottomTabButton extends FrameLayout {

    private int imageResId;
    private String text;

    private int flag;

    private ImageView imageView;
    private TextView textView;

    public BottomTabButton(Context context) {
        this(context, null);
    }

    public BottomTabButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context context;

    public BottomTabButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BottomTabButton, defStyleAttr, 0);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            // getIndex returns the attribute's position in the R.styleable.BottomTabButton array,
            // so cases 0 and 1 depend on the order of that array.
            switch (attr) {
                case 0:
                    // If the image attribute is missing, imageResId stays 0, and
                    // setImageResource(0) then shows no image.
                    imageResId = typedArray.getResourceId(attr, 0);
                    break;
                case 1:
                    text = typedArray.getString(attr);
                    break;
            }
        }
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.bottom_tab_button, this);
        imageView = findViewById(R.id.image_bottom_tab_button);
        textView = findViewById(R.id.tv_bottom_tab_button);
        imageView.setImageResource(imageResId);
        textView.setText(text);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        // Stores the id only; the image view keeps the image set in the constructor unless the
        // caller changes it through getImageView.
        this.imageResId = imageResId;
    }

    public String getText() {
        return text;
    }

    /**
     * As with setImageResId, only the field changes, not the label that is shown.
     */
    public void setText(String text) {
        this.text = text;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
