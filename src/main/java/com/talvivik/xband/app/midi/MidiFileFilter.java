package com.talvivik.xband.app.midi;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts MIDI files (.mid, .midi).
 */
public class MidiFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".mid") || name.endsWith(".midi"));
    }
}
