/*
 * Two pedal press states, up and down, with no attached code.
 */
package com.talvivik.xband.app.constant;

/**
 * @theme 踏板按压信号
 */
public enum FootBordStatusEnum {

    UP, DOWN;

}
