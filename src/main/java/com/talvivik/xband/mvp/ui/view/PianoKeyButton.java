/*
 * A button for one piano key, with a white or black background chosen by key type, that matches
 * MIDI notes through the key's matchesSign. Its matcher X is its left edge in the parent. Its
 * matcher width comes only from setMatcherWidth and stays 0 until that is called.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.talvivik.xband.R;
import com.talvivik.xband.app.NoteMatcher;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.PianoKey;

public class PianoKeyButton extends AppCompatButton implements NoteMatcher{

    private PianoKey pianoKey;
    private int matcherWidth;

    public PianoKeyButton(Context context, PianoKey pianoKey) {
        this(context, null, pianoKey);
    }

    public PianoKeyButton(Context context, AttributeSet attrs, PianoKey pianoKey) {
        this(context, attrs, 0, pianoKey);
    }

    public PianoKeyButton(Context context, AttributeSet attrs, int defStyleAttr, PianoKey pianoKey) {
        super(context, attrs, defStyleAttr);
        this.pianoKey = pianoKey;

        // The colour is replaced right after by the key-type background resource.
        setBackgroundColor(Color.LTGRAY);
        setGravity(Gravity.CENTER);

        if(pianoKey.getType() == PianoKey.Type.WHITE)
            setBackgroundResource(R.drawable.white);
        else
            setBackgroundResource(R.drawable.black);

    }

    public PianoKey getPianoKey() {
        return pianoKey;
    }

    @Override
    public boolean matches(MidiNote midiNote) {
        return pianoKey.matchesSign(midiNote);
    }

    @Override
    public float getMatcherX() {
        // getLeft ignores translation, unlike the getX used by DrumPartButton.
        return getLeft();
    }

    @Override
    public int getMatcherWidth() {
        return matcherWidth;
    }

    public void setMatcherWidth(int matcherWidth) {
        this.matcherWidth = matcherWidth;
    }

    @Override
    public String toString() {
        return "KeyButton{" +
                "pianoKey=" + pianoKey +
                "\ngetMatcherX() = " + getMatcherX() +
                "\ngetMatcherWidth() = " + getMatcherWidth() +
                '}';
    }

}
