/*
 * A drum-part image button that plays a short tap animation on touch down. It matches MIDI notes
 * by sign and sorts by the part's button position. The constructor requires at least two image
 * resource ids and loads the first two through BitmapLoader as frames. It shows the first id as
 * the still image on a rounded-square background. handleTouch starts a one-shot animation that
 * shows the second image and returns to the first, and recycle frees those frame bitmaps.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvivik.xband.R;
import com.talvivik.xband.app.NoteMatcher;
import com.talvivik.xband.app.bean.DrumPart;
import com.talvivik.xband.app.exception.YueGanRunTimeException;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class DrumPartButton extends AppCompatImageView implements NoteMatcher, Comparable {

    private DrumPart drumPart;

    /**
     * Index 0 is the image shown at rest; index 1 is the middle image of the tap animation.
     */
    private Integer[] buttonImageResources;

    private List<Drawable> frames;
    private AnimationDrawable frameAnimation;

    public DrumPartButton(Context context, DrumPart drumPart) {
        this(context, null,drumPart);
    }

    public DrumPartButton(Context context, AttributeSet attrs,DrumPart drumPart) {
        this(context, attrs, 0,drumPart);
    }

    public DrumPartButton(Context context, AttributeSet attrs, int defStyleAttr, DrumPart drumPart) {
        super(context, attrs, defStyleAttr);
        this.drumPart = drumPart;

        buttonImageResources = drumPart.getButtonImageResources();

        // Construction fails with YueGanRunTimeException when fewer than two ids exist, so every
        // built button has both frames.
        if(buttonImageResources == null || buttonImageResources.length < 2)
            throw new YueGanRunTimeException("鼓按钮图片不存在");

        frames = new ArrayList<>();

        // 读取两张图片作为按钮收到和松开的状态
        Resources r = context.getResources();
        // Only the first two ids are read; any further entries are ignored.
        for (int i = 0;i<2;i++) {
            Bitmap bitmap = BitmapLoader.load(r, buttonImageResources[i], 2);

            Drawable drawable = new BitmapDrawable(r,bitmap);
            frames.add(drawable);
        }

        // The still image comes from the resource directly, so it is a different drawable from
        // frames[0].
        setImageResource(buttonImageResources[0]);
        setBackgroundResource(R.drawable.shape_square_with_corners_for_drum_button);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return comparePosition((DrumPartButton)o);
    }

    public void handleTouch (View view, MotionEvent event) {

        if(buttonImageResources == null || buttonImageResources.length < 2){
            return;
        }

        // Only ACTION_DOWN reacts; move, up and cancel events do nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 播放当前按键动画
                playAnimation();
                break;
        }
    }

    /**
     * A new animation is built on each call, so rapid taps restart it from the first image.
     */
    public void playAnimation() {
        buildAnimation();
        frameAnimation.start();
    }

    private AnimationDrawable buildAnimation() {
        frameAnimation = new AnimationDrawable();
        frameAnimation.setOneShot(true);
        for(Drawable fr : frames) {
            // Two frames at 50 ms plus the reversed copy play images 0, 1, 0 over 150 ms.
            frameAnimation.addFrame(fr,50);
        }
        for(int i=frames.size()-2;i>=0;i--) { // 反向播放回到第一帧
            frameAnimation.addFrame(frames.get(i),50);
        }
        // The animation replaces the still image; after the one-shot run, image 0 stays shown.
        setImageDrawable(frameAnimation);
        return frameAnimation;
    }

    public DrumPart getDrumPart() {
        return drumPart;
    }

    @Override
    public boolean matches(MidiNote midiNote) {
        // drumPart is non-null here because the constructor already dereferenced it.
        if(drumPart.getSign() == midiNote.getNoteNumber()) return true;
        return false;
    }

    @Override
    public float getMatcherX() {
        // getX is the left edge plus translationX, so it follows any translation animation.
        return getX();
    }

    @Override
    public int getMatcherWidth() {
        return getWidth();
    }

    public int comparePosition(@NonNull DrumPartButton another) {
        // Subtraction gives ascending button-position order.
        return drumPart.getButtonPosition() - another.getDrumPart().getButtonPosition();
    }

    @Override
    public String toString() {
        return "DrumPartButton{" +
                "sign = " + drumPart.getSign() +
                "\ngetMatcherX() = " + getMatcherX() +
                "\ngetMatcherWidth() = " + getMatcherWidth() +
                "}";
    }

    /**
     * Bitmaps are freed only through the animation, so this has an effect only after playAnimation
     * has run at least once.
     */
    public void recycle() {
        if (frameAnimation != null) {
            // 将播放动画停止，将图片回收
            frameAnimation.stop();
            for (int i = 0, n = frameAnimation.getNumberOfFrames(); i < n; i++) {
                Drawable frame = frameAnimation.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable)frame).getBitmap().recycle();
                }
                frame.setCallback(null);
            }
            frameAnimation.setCallback(null);
        }
        System.gc();
    }
}
