/*
 * Which hand plays a note; notes are grouped and coloured by it.
 */
package com.talvivik.xband.app.midi;

public enum HandEnum {
    LEFT, RIGHT
}
