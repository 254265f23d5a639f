/*
 * Declares the accompaniment roles. The model parses a MIDI file into notes and downloads
 * accompaniments or resumes pending downloads. It also applies tempo, timbre and drum settings,
 * exports, and starts or stops playback. View2 adds nothing to IView.
 */
package com.talvivik.xband.mvp.contract;

import android.content.Context;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.app.OnFinishListener;
import com.talvivik.xband.app.OnRefreshListener;
import com.talvivik.xband.app.bean.DrumPart;
import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.app.exception.YueGanException;
import com.talvivik.xband.app.midi.MidiFile;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.TimbreEnum;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface AccompanyContract {

    interface View2 extends IView {

    }

    interface Model extends IModel {

        /**
         * Parsing takes a timbre name along with the file; parseMidiTracks then turns the returned
         * MidiFile into a flat list of notes.
         */
        MidiFile parseMidiFile(File midiFile, String timbreName);

        List<MidiNote> parseMidiTracks(MidiFile midiFile);

        void downloadAccompany(int accompId, OnRefreshListener listener) throws IOException;

        /**
         * Completion comes back through the listener rather than a return value, and callers must
         * handle IOException.
         */
        void resumeDownloads(Context context, List<DBAccompanyDownloadHistoryBean> histories,
                             OnFinishListener listener) throws IOException;

        void applyAccompanySettings(float tempo, String timbreName) throws YueGanException;

        void setDrumTimbre(Context context, List<DrumPart> drumParts, TimbreEnum timbre) throws YueGanException;

        void exportAccompany() throws IOException;

        void startPlayback();

        void stopPlayback();

        void setTempo(float tempo);

        void setPlayingTrack(int location) throws YueGanException;

    }

}
