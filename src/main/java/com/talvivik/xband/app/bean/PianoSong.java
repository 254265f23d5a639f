/*
 * Describes one song by display name and local MIDI file name, with an optional fingering file
 * name, accompaniment resource ID and lyric file name. Every constructor leads to the
 * five-argument one, and each shorter form leaves the values it lacks null. All five fields can be
 * changed later through setters.
 */
package com.talvivik.xband.app.bean;

import android.support.annotation.Nullable;

public class PianoSong {
    /**
     * 本地MIDI文件的名称
     */
    private String midiFileName;

    /**
     * 本地MIDI指法文件的名称
     */
    private String midiFingeringFileName;

    /**
     * 伴奏的资源ID
     */
    private Integer accompanimentResId;

    /**
     * 乐曲的名称
     */
    private String name;

    /**
     * 歌词
     */
    private String lrcFileName;

    /**
     * Takes the name and MIDI file only; the accompaniment, fingering file and lyric file are all
     * null.
     */
    public PianoSong(String name, String midiFileName) {
        this(name, midiFileName, null, null, null);
    }

    /**
     * Adds a fingering file, which may be null; the accompaniment and lyric file stay null.
     */
    public PianoSong(String name, String midiFileName, @Nullable String midiFingeringFileName) {
        this(name, midiFileName, null, midiFingeringFileName, null);
    }

    /**
     * Adds a lyric file; no shorter constructor sets an accompaniment, so it stays null here too.
     */
    public PianoSong(String name, String midiFileName, @Nullable String midiFingeringFileName, @Nullable String lrcFileName) {
        this(name, midiFileName, null, midiFingeringFileName, lrcFileName);
    }

    /**
     * The accompaniment ID comes third, ahead of the fingering file, so calls must follow this
     * order.
     */
    public PianoSong(String name, String midiFileName, @Nullable Integer accompanimentResId, @Nullable String midiFingeringFileName, String lrcFileName) {
        this.name = name;
        this.midiFileName = midiFileName;
        this.accompanimentResId = accompanimentResId;
        this.midiFingeringFileName = midiFingeringFileName;
        this.lrcFileName = lrcFileName;
    }

    public String getLrcFileName() {
        return lrcFileName;
    }

    public void setLrcFileName(String lrcFileName) {
        this.lrcFileName = lrcFileName;
    }

    public Integer getAccompanimentResId() {
        return accompanimentResId;
    }

    public void setAccompanimentResId(Integer accompanimentResId) {
        this.accompanimentResId = accompanimentResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMidiFileName() {
        return midiFileName;
    }

    public void setMidiFileName(String midiFileName) {
        this.midiFileName = midiFileName;
    }

    public String getMidiFingeringFileName() {
        return midiFingeringFileName;
    }

    public void setMidiFingeringFileName(String midiFingeringFileName) {
        this.midiFingeringFileName = midiFingeringFileName;
    }
}
