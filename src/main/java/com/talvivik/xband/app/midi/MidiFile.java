package com.talvivik.xband.app.midi;

import java.io.File;

/**
 * A parsed score for the waterfall screens. Parsing is done by the sheet-music library's reader;
 * this adds the time signature that the renderers and bar lines read.
 */
public class MidiFile extends yin.source.com.midimusicbook.midi.baseBean.MidiFile {

    private final TimeSignature timeSignature;

    public MidiFile(File file, String name) {
        super(file, name);
        timeSignature = new TimeSignature(getNumerator(), getDenominator(), getTicksPerQuarter(),
                getTempo(), getLastTick());
    }

    public TimeSignature getTimeSignature() {
        return timeSignature;
    }
}
