/*
 * Declares a piano-play model that works on local files and playback rather than network replies.
 * It resolves and parses a MIDI file into notes, loads lyrics, controls playback and tempo, plays
 * single keys, saves scores and writes download state. Its methods return directly and report
 * failure by exception (IOException, FileNotFoundException or YueGanException) instead of through
 * Observables. The view declares no methods of its own.
 */
package com.talvivik.xband.mvp.contract;

import android.app.Activity;
import android.content.Context;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.app.OnRefreshListener;
import com.talvivik.xband.app.bean.Lyric;
import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.app.exception.YueGanException;
import com.talvivik.xband.app.midi.MidiFile;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.PianoKey;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public interface PianoPlayContract {
    interface PianoPlayView extends IView {

    }

    //Model层定义接口
    interface PianoPlayModel extends IModel {
        File resolveMidiFile(String url,Activity context);

        void startPlayback();

        void stopPlayback();

        void deleteDownloadedFiles() throws IOException;

        /**
         * parseMidiFile yields the MidiFile that parseNotes reads, so the two run in that order.
         */
        MidiFile parseMidiFile(File file, String midiId);

        List<MidiNote> parseNotes(MidiFile midiFile);

        void setTempo(float newRate);

        Lyric loadLyric(File lyricFile) throws FileNotFoundException;

        /**
         * Scores are stored per midiId, and failure is raised as the checked YueGanException.
         */
        void saveScore(float score, String midiId) throws YueGanException;

        void playKey(Context context, PianoKey key, MidiNote note) throws YueGanException;

        void writeDownloadFile(int index, OnRefreshListener refreshListener) throws IOException;

        /**
         * Takes a whole list of history rows in one call and may throw IOException.
         */
        void saveDownloadHistory(List<DBAccompanyDownloadHistoryBean> datas) throws IOException;

    }
}
