/*
 * A pedal image whose top half shows the released look and bottom half the pressed look, both cut
 * from one resource. It sits at a fixed offset on a background scaled by rateX and rateY. press
 * and release swap between the two halves.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.widget.FrameLayout;

import com.talvivik.xband.R;

public class FootBoardView extends AppCompatImageView {

    /**
     * Offsets are in unscaled background pixels and get multiplied by the rates, so rateX 0.5
     * gives a left margin of 231; these statics are shared by all instances.
     */
    private static int footMarginTop = 362;
    private static int x = 462;

    private boolean pressed;

    private FrameLayout.LayoutParams layoutParams;

    private BitmapDrawable normalBackground;
    private BitmapDrawable pressedBackground;


    public FootBoardView(Context context, double rateX, double rateY) {
        super(context);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false decodes at the file's own pixel size, without density scaling, so the
        // offsets and rates act on raw pixels.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.foot_board,options);

        // 资源图片上半部分为松开状态，下半部分为按下状态
        int keyWidth= bitmap.getWidth();
        // With an odd bitmap height, the last row falls in neither half.
        int keyHeight = bitmap.getHeight()/2;

        Bitmap releaseBitmap = Bitmap.createBitmap(bitmap,0,0,keyWidth,keyHeight);
        Bitmap pressedBitmap = Bitmap.createBitmap(bitmap,0,keyHeight,keyWidth,keyHeight);

        int width = releaseBitmap.getWidth();
        int height = releaseBitmap.getHeight();
        // Width and height scale on their own, so the aspect ratio changes whenever rateX differs
        // from rateY.
        layoutParams = new FrameLayout.LayoutParams((int) (width * rateX), (int) (height * rateY));
        layoutParams.setMargins((int)(rateX *x),(int)(rateY *footMarginTop),0,0);
        setLayoutParams(layoutParams);

        normalBackground = new BitmapDrawable(getResources(),releaseBitmap);
        pressedBackground = new BitmapDrawable(getResources(),pressedBitmap);

        setBackgroundDrawable(normalBackground);
    }

    public void press(){
        if(pressedBackground != null){
            setBackgroundDrawable(pressedBackground);
        }

        pressed = true;
    }

    public void release(){
        // The normal background is restored only after a press, so repeated release calls leave
        // the background alone.
        if(pressed)
            setBackgroundDrawable(normalBackground);

        pressed = false;
    }

}
