/*
 * Slices one drawable resource into a vertical strip of animation frames for a drum part, then
 * sizes and places the view so its centre sits on the part's centre over a scaled background
 * image. The constructor cuts the frames, with special crops for three sign values, and shows the
 * first crop as the still image. It also sets FrameLayout margins from the part's centre ratios.
 * Each playAnimation call builds a new one-shot AnimationDrawable that plays forward and then back
 * to the start. recycle stops it and frees the frame bitmaps, and compareTo orders views by the
 * part's image position.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talvivik.xband.app.bean.DrumPart;
import com.talvivik.xband.app.midi.MidiNote;

import java.util.ArrayList;
import java.util.List;

public class DrumAnimationView extends AppCompatImageView implements Comparable{

    /**
     * Supplies the sign, drawable id, frame count and centre ratios; matches treats a null part as
     * matching no note.
     */
    private DrumPart drumPart;
    // 动画帧图片集合
    private List<Drawable> frames;
    // 敲击动画
    private AnimationDrawable frameAnimation;
    // 经过缩放后的图片的宽和高
    private int scaledWidth;
    private int scaledHeight;
    private Context context;

    public DrumAnimationView(Context context, DrumPart drumPart, int afterScaleBackgroundBitMapWidth, int afterScaleBackgroundBitMapHeight, float rate) {
        this(context, null, drumPart, afterScaleBackgroundBitMapWidth, afterScaleBackgroundBitMapHeight, rate);
    }

    public DrumAnimationView(Context context, AttributeSet attrs, DrumPart drumPart, int afterScaleBackgroundBitMapWidth, int afterScaleBackgroundBitMapHeight, float rate) {
        this(context, attrs, 0, drumPart, afterScaleBackgroundBitMapWidth, afterScaleBackgroundBitMapHeight, rate);
    }

    public DrumAnimationView(Context context, AttributeSet attrs, int defStyleAttr, DrumPart drumPart, int afterScaleBackgroundBitMapWidth, int afterScaleBackgroundBitMapHeight, float rate) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.drumPart = drumPart;
        this.scaledWidth = afterScaleBackgroundBitMapWidth;
        this.scaledHeight = afterScaleBackgroundBitMapHeight;

        // Part centre in background pixels: a width of 1000 with a centre ratio of 0.25 gives x =
        // 250, and the cast truncates any fraction.
        int buttonXInMat = (int) (afterScaleBackgroundBitMapWidth * drumPart.getCenterXRate());
        int buttonYInMat = (int) (afterScaleBackgroundBitMapHeight * drumPart.getCenterYRate());

        int drawableId = drumPart.getAnimDrawableId();
        int framesCount = drumPart.getElementNum();
        // A count of zero becomes one, so the division below cannot divide by zero and the whole
        // image is one frame.
        if(framesCount == 0) framesCount = 1;
        Resources r = context.getResources();
        int marginLeft;
        int marginTop;
        frames = new ArrayList<>();
        Bitmap originBitmap = BitmapFactory.decodeResource(r,drawableId);
        int w = originBitmap.getWidth();
        // Each frame is one row of height h: an image 600 px tall with 3 frames gives h = 200, and
        // any leftover rows at the bottom are ignored.
        int h = originBitmap.getHeight()/framesCount;
        // 第一帧，作为静止时显示的图片
        Bitmap bitmap;

        // For sign 37, every frame keeps only the lower half of its row. With h = 200, the crops
        // start at y = 100, 300, 500 and are each 100 tall.
        if(drumPart.getSign() == 37) {
            // 每帧只取下半部分
            int halfHeight = h/2;
            bitmap = Bitmap.createBitmap(originBitmap, 0, halfHeight, w, halfHeight);
            int offSetY = halfHeight;
            for(int i=0;i<framesCount;i++) {
                Bitmap frameBitmap = Bitmap.createBitmap(originBitmap, 0, offSetY, w, halfHeight);
                Drawable frame = new BitmapDrawable(r,frameBitmap);
                frames.add(frame);
                offSetY += h;
            }
        } else if (drumPart.getSign() == 46){
            // 取左半边
            w = w/2;
            // For sign 46, w is halved before both the still crop and the loop, so every frame is
            // the left half of its row.
            bitmap = Bitmap.createBitmap(originBitmap, 0, 0, w, h);
            int offSetY = 0;
            for (int i = 0; i < framesCount; i++) {
                Bitmap frameBitmap = Bitmap.createBitmap(originBitmap, 0, offSetY, w, h);
                Drawable frame = new BitmapDrawable(r, frameBitmap);
                frames.add(frame);
                offSetY += h;
            }
        } else if (drumPart.getSign() == 42){
            // 取右半边，横向偏移量为w
            w = w/2;
            // For sign 42, each crop starts at x = w after halving, which gives the right half; an
            // odd original width such as 101 crops columns 50 to 99 and drops column 100.
            bitmap = Bitmap.createBitmap(originBitmap,w, 0, w, h);
            int offSetY = 0;
            for (int i = 0; i < framesCount; i++) {
                Bitmap frameBitmap = Bitmap.createBitmap(originBitmap, w, offSetY, w, h);
                Drawable frame = new BitmapDrawable(r, frameBitmap);
                frames.add(frame);
                offSetY += h;
            }
        } else {
            // The still image has the same pixels as frame 0 but is a separate bitmap.
            bitmap = Bitmap.createBitmap(originBitmap, 0, 0, w, h);
            int offSetY = 0;
            for (int i = 0; i < framesCount; i++) {
                Bitmap frameBitmap = Bitmap.createBitmap(originBitmap, 0, offSetY, w, h);
                Drawable frame = new BitmapDrawable(r, frameBitmap);
                frames.add(frame);
                offSetY += h;
            }
        }

        // The view size follows the still crop, so the half crops for signs 37, 46 and 42 give
        // smaller views than full rows at the same rate.
        int viewWidth = (int) (bitmap.getWidth()*rate);
        int viewHeight = (int) (bitmap.getHeight()*rate);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        // 按照图片宽度，图片中心点横纵坐标计算View的外边框的偏移
        marginLeft = buttonXInMat - viewWidth/2;
        marginTop = buttonYInMat - viewHeight/2;
        // Only the left and top margins are set, and these FrameLayout params take effect in a
        // FrameLayout parent.
        layoutParams.setMargins(marginLeft, marginTop,0,0);
        setLayoutParams(layoutParams);
        setImageBitmap(bitmap);
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // Comparing against anything that is not a DrumAnimationView throws ClassCastException.
        return comparePosition((DrumAnimationView) another);
    }

    /**
     * The animation is rebuilt on every call, so a repeated hit replaces the image drawable and
     * starts again from the first frame.
     */
    public void playAnimation() {
        buildAnimation();
        frameAnimation.start();
    }

    private void buildAnimation() {
        frameAnimation = new AnimationDrawable();
        frameAnimation.setOneShot(true);
        // 每帧时长为20ms除以帧数，至少1ms
        int duration = (int) (20.0 / frames.size());
        if(duration <= 0)
            duration = 1;
        for(Drawable fr:frames) {
            frameAnimation.addFrame(fr,duration);
        }
        // Runs from size-2 down to 0, so the last frame is not repeated: frames A, B, C play as A,
        // B, C, B, A, and a single frame adds nothing here.
        for(int i=frames.size()-2;i>=0;i--) { // 反向播放回到第一帧
            frameAnimation.addFrame(frames.get(i),duration);
        }
        // Replaces the constructor's still bitmap; once the one-shot animation ends, frame 0 stays
        // on screen.
        setImageDrawable(frameAnimation);
    }

    /**
     * 按鼓件的图片位置排序
     * @param another 比较排序的另一方
     * @return 两者图片位置之差
     */
    public int comparePosition(@NonNull DrumAnimationView another) {
        // Plain subtraction gives ascending image-position order.
        return drumPart.getImagePosition() - another.getDrumPart().getImagePosition();
    }

    /**
     * 根据图片对应鼓点是否匹配
     * @param midiNote 要匹配的音符
     * @return 是否匹配
     */
    public boolean matches(MidiNote midiNote) {
        // A match is equality of the part's sign with the MIDI note number.
        return drumPart == null? false:drumPart.getSign() == midiNote.getNoteNumber();
    }

    public DrumPart getDrumPart() {
        return drumPart;
    }

    public int getAfterScaleBackgroundBitMapWidth() {
        return scaledWidth;
    }

    public int getAfterScaleBackgroundBitMapHeight() {
        return scaledHeight;
    }

    /**
     * Null until playAnimation has run once.
     */
    public AnimationDrawable getAnimationDrawable() {
        return frameAnimation;
    }

    /**
     * After this call the frame bitmaps are recycled, so playAnimation must not run on this view
     * again.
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
                // Clearing the callbacks drops each frame's reference back to this view.
                frame.setCallback(null);
            }
            frameAnimation.setCallback(null);
        }

        // The frames list also covers the case where no animation was ever built.
        if(frames != null) {
            for (Drawable frame: frames) {
                if (frame instanceof BitmapDrawable)
                    ((BitmapDrawable)frame).getBitmap().recycle();
            }
        }

        System.gc();
    }
}
