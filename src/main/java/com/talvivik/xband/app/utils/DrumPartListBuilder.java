package com.talvivik.xband.app.utils;

import com.talvivik.xband.app.bean.DrumPart;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the drum parts of a kit in the order they are added.
 */
public class DrumPartListBuilder {
    private final List<DrumPart> parts = new ArrayList<>();

    public static DrumPartListBuilder create() {
        return new DrumPartListBuilder();
    }

    public DrumPartListBuilder add(DrumPart part) {
        parts.add(part);
        return this;
    }

    public List<DrumPart> getParts() {
        return parts;
    }
}
