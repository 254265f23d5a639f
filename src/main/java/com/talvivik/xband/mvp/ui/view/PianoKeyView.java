/*
 * An image for one piano key, loaded from the drawable named "piano_key_" followed by the key's
 * sign. The image is cut into a top half for the released look and a bottom half for the pressed
 * look, and sized by rateX and rateY. Callers position the view through setKeyMargins, and press
 * and release swap the two backgrounds. The public static defaults and offset tables are not read
 * by this class.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.widget.FrameLayout;

import com.talvivik.xband.app.midi.PianoKey;

public class PianoKeyView extends AppCompatImageView {

    public static int defaultOffsetX = 263;
    public static int defaultOffsetY = 260;

    public static int[] whiteKeyOffsets = new int[]{
            146,158,169,181,193,204,216,228,239,251,263,274,286,298,309,
            321,333,344,356,368,379,391,403,414,426,438,449,461,472,484,
            493,507,518,526,540,551,562,570,584,595,603,617,628,639,647,
            661,672,680,694,705,716,723
    };

    public static int[] blackKeyOffsets = new int[]{
            162,184,196,219,230,241,264,276,298,310,321,
            344,355,378,390,401,424,435,458,469,480,501,
            513,534,545,556,578,590,611,622,633,655,666,
            688,699,710
    };

    private boolean pressed;

    private PianoKey pianoKey;

    private FrameLayout.LayoutParams layoutParams;

    private BitmapDrawable normalBackground;
    private BitmapDrawable pressedBackground;

    public PianoKeyView(Context context,PianoKey pianoKey, double rateX,double rateY) {
        super(context);
        this.pianoKey = pianoKey;

        // A key whose sign is 60 looks up the drawable named piano_key_60.
        String identity = "piano_key_"+pianoKey.getSign();

        int drawId = getResources().getIdentifier(identity,"drawable",context.getApplicationInfo().packageName);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at the file's pixel size, without density scaling, so the rates act on raw
        // pixels.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),drawId, options);

        // 资源图片上半部分为松开状态，下半部分为按下状态
        int keyWidth= bitmap.getWidth();
        // With an odd bitmap height, the last row falls in neither half.
        int keyHeight = bitmap.getHeight()/2;

        Bitmap releaseBitmap = Bitmap.createBitmap(bitmap,0,0,keyWidth,keyHeight);
        Bitmap pressedBitmap = Bitmap.createBitmap(bitmap,0,keyHeight,keyWidth,keyHeight);

        int width = releaseBitmap.getWidth();
        int height = releaseBitmap.getHeight();


        // Width and height scale separately, and no margins are set until setKeyMargins is called.
        layoutParams = new FrameLayout.LayoutParams((int) (width * rateX), (int) (height * rateY));
        setLayoutParams(layoutParams);

        normalBackground = new BitmapDrawable(getResources(),releaseBitmap);
        pressedBackground = new BitmapDrawable(getResources(),pressedBitmap);

        setBackgroundDrawable(normalBackground);
    }

    public PianoKey getPianoKey() {
        return pianoKey;
    }

    public void setKeyMargins(int left, int top) {
        // Changes the params object set in the constructor in place, so the new margins apply on
        // the next layout pass.
        layoutParams.setMargins(left,top,0,0);
    }

    public void press(){
        if(pressedBackground != null){
            setBackgroundDrawable(pressedBackground);
        }

        pressed = true;
    }

    public void release(){
        // The normal background is restored only after a press, so extra release calls change
        // nothing.
        if(pressed)
            setBackgroundDrawable(normalBackground);

        pressed = false;
    }
}
