/*
 * Describes one piano key as a sound part. A key has a display name, a position used for ordering,
 * a note number held as its sign, and a white or black type. matchesSign tests a MIDI note against
 * the sign. compareTo orders keys by ascending position.
 */
package com.talvivik.xband.app.midi;

import android.support.annotation.NonNull;

import com.talvivik.xband.app.bean.SoundPart;

public class PianoKey extends SoundPart implements Comparable {

    private int sign;
    private String name;
    private int position;
    private Type type;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    public PianoKey(String name, int position, int sign, Type type) {
        this.name = name;
        this.position = position;
        this.sign = sign;
        this.type = type;
    }

    public boolean matchesSign(MidiNote midiNote) {
        // Only an exact note-number match counts; name, position and type play no part.
        return midiNote.getNoteNumber() == sign;
    }

    public int getSign() {
        return sign;
    }

    public Type getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 如果此对象小于、   等于或大于指定对象，则分别返回负整数、  零或正整数。
     *
     * @param o 要与此对象进行比较的对象。
     * @return 如果此对象小于、  等于或大于指定对象，则分别返回负整数、  零或正整数。
     */
    @Override
    public int compareTo(@NonNull Object o) {
        // Throws ClassCastException when compared with anything other than a PianoKey.
        PianoKey compare = (PianoKey) o;
        return comparePosition(compare);
    }

    public int comparePosition(@NonNull PianoKey compare) {
        // Plain subtraction: position 3 against 10 gives -7, so the key at 3 sorts first.
        return position - compare.getPosition();
    }

    @Override
    public String toString() {
        return "PianoKey{" +
                "name='" + name + '\'' +
                ", position=" + position +
                ", sign=" + sign +
                ", type=" + type +
                ", marginLeft=" + marginLeft +
                ", marginTop=" + marginTop +
                ", marginRight=" + marginRight +
                ", marginBottom=" + marginBottom +
                '}';
    }

    public enum Type {
        WHITE, BLACK
    }
}
