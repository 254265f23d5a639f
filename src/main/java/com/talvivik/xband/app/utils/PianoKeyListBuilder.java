/*
 * Keeps piano keys in the order they were added and sorts them by their natural order on each
 * getKeys call.
 */
package com.talvivik.xband.app.utils;

import com.talvivik.xband.app.midi.PianoKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects piano keys and hands them back ordered by position.
 */
public class PianoKeyListBuilder {
    private final List<PianoKey> keys = new ArrayList<>();

    public PianoKeyListBuilder add(PianoKey key) {
        keys.add(key);
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<PianoKey> getKeys() {
        // Sorts the builder's own list in place and returns it, so later adds also show in the
        // returned list.
        Collections.sort(keys);
        return keys;
    }
}
