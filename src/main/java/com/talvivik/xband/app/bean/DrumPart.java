/*
 * Abstract base for one drum kit piece, storing the fixed values each concrete subclass passes up:
 * a display name, a sign number, an animation drawable, an element number, an image layer, a
 * button slot, centre coordinates as fractions, and button image resources. Every field except the
 * name has a setter, so these values can change after construction. The Context is kept alongside
 * them and appears in toString.
 */
package com.talvivik.xband.app.bean;

import android.content.Context;

import java.util.Arrays;

public abstract class DrumPart extends SoundPart {
    /**
     * 当前鼓器件的名称，默认使用鼓器件的中文名称
     */
    private String name;

    /**
     * 当前鼓器件的音符标志位，用于鼓器件的正确的播放声音
     */
    private int sign;

    /**
     * 在鼓器件中显示的光效
     */
    private int animDrawableId;

    /**
     * 当前鼓器件响应的按钮矩阵中的序号
     */
    private int elementNum;

    /**
     * 当前鼓器件在鼓区域中的图层
     */
    private int imagePosition;

    /**
     * 当前鼓器件的响应按钮在按钮区域中的序号，没有按钮时为-1
     */
    private int buttonPosition;

    /**
     * 中心点的横纵坐标比例
     */
    private float centerXRate;
    private float centerYRate;

    /**
     * 当前鼓器件的响应按钮的背景资源
     */
    private Integer[] buttonImageResources;

    /**
     * 上下文
     */
    private Context context;


    /**
     * Runs SoundPart's no-argument constructor implicitly before storing the values. Subclasses
     * pass the values by position in this order, using -1 for the button slot and null for the
     * images when a piece has no button.
     */
    public DrumPart(Context context, String name, int sign, int animDrawableId,
                    int elementNum, int imagePosition, int buttonPosition,
                    float centerXRate, float centerYRate, Integer[] buttonImageResources) {
        this.context = context;
        this.sign = sign;
        this.animDrawableId = animDrawableId;
        this.elementNum = elementNum;
        this.imagePosition = imagePosition;
        this.buttonPosition = buttonPosition;
        this.centerXRate = centerXRate;
        this.centerYRate = centerYRate;
        this.buttonImageResources = buttonImageResources;
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public float getCenterXRate() {
        return centerXRate;
    }

    public void setCenterXRate(float centerXRate) {
        this.centerXRate = centerXRate;
    }

    public float getCenterYRate() {
        return centerYRate;
    }

    public void setCenterYRate(float centerYRate) {
        this.centerYRate = centerYRate;
    }

    public int getButtonPosition() {
        return buttonPosition;
    }

    public void setButtonPosition(int buttonPosition) {
        this.buttonPosition = buttonPosition;
    }

    public int getAnimDrawableId() {
        return animDrawableId;
    }

    public void setAnimDrawableId(int animDrawableId) {
        this.animDrawableId = animDrawableId;
    }

    public int getElementNum() {
        return elementNum;
    }

    public void setElementNum(int elementNum) {
        this.elementNum = elementNum;
    }

    /**
     * Returns the stored array itself; since subclasses pass a shared static array, changing it
     * here affects every instance of that subclass.
     */
    public Integer[] getButtonImageResources() {
        return buttonImageResources;
    }

    public void setButtonImageResources(Integer[] buttonImageResources) {
        this.buttonImageResources = buttonImageResources;
    }

    /**
     * The name has no setter, so it stays as given to the constructor.
     */
    public String getName() {
        return name;
    }

    /**
     * Prints the context but not the name; a null image array prints as null through
     * Arrays.toString.
     */
    @Override
    public String toString() {
        return "DrumPart{" +
                "context=" + context +
                ", sign=" + sign +
                ", animDrawableId=" + animDrawableId +
                ", elementNum=" + elementNum +
                ", imagePosition=" + imagePosition +
                ", buttonPosition=" + buttonPosition +
                ", centerXRate=" + centerXRate +
                ", centerYRate=" + centerYRate +
                ", buttonImageResources=" + Arrays.toString(buttonImageResources) +
                '}';
    }
}
