package com.talvivik.xband.app.midi;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts accompaniment audio files (.mp3), named after their score.
 */
public class AccompanimentFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase().endsWith(".mp3");
    }
}
