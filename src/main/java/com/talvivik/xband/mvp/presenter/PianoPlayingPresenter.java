/*
 * Presenter for the piano playing screen. It builds the 88-key model for MIDI numbers 21 to 108
 * and lays out one PianoKeyButton per key. It forwards parsing, playback, tempo and file work to
 * the PianoPlayModel. Most methods call the model inside a try block and turn failures into a view
 * message, returning null or doing nothing rather than rethrowing. Parsed MIDI data flows from
 * parseMidiFile into parseMidiTracks, applyFingering and buildNoteEvents. The application context
 * is injected here and cleared in onDestroy, so key views and sample loading must be set up before
 * teardown.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.OnRefreshListener;
import com.talvivik.xband.app.bean.Lyric;
import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.app.constant.FingeringEnum;
import com.talvivik.xband.app.exception.YueGanException;
import com.talvivik.xband.app.exception.YueGanRunTimeException;
import com.talvivik.xband.app.midi.FootBoard;
import com.talvivik.xband.app.midi.FootBoardWaterFallIndicating;
import com.talvivik.xband.app.midi.MidiFile;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.PianoKey;
import com.talvivik.xband.app.utils.MidiNoteUtils;
import com.talvivik.xband.app.utils.PianoKeyListBuilder;
import com.talvivik.xband.app.utils.PianoSourceLoader;
import com.talvivik.xband.mvp.contract.PianoPlayContract;
import com.talvivik.xband.mvp.ui.view.PianoKeyButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import yin.source.com.midimusicbook.exception.MidiFileException;

public class PianoPlayingPresenter extends BasePresenter<PianoPlayContract.PianoPlayModel, PianoPlayContract.PianoPlayView> {
    private RxErrorHandler rxErrorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public PianoPlayingPresenter(PianoPlayContract.PianoPlayModel model, PianoPlayContract.PianoPlayView rootView
            , RxErrorHandler handler, Application application, com.jess.arms.http.imageloader.ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        // The base class keeps model and view as mModel and mRootView, which each delegating
        // method below uses.
        super(model, rootView);
        this.rxErrorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the injected references are dropped; createKeyViews and
        // loadInstruments read application, so they only work before this point.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 建立钢琴键数据(MIDI 21 - 108)
     *
     * @return 全部88个钢琴键
     */
    public List<PianoKey> buildPianoKeys() {
        // 创建钢琴键
        PianoKeyListBuilder keyListBuilder = new PianoKeyListBuilder();

        // Walks MIDI numbers 21 through 108, which gives 88 keys. i % 12 is the pitch class with C
        // as 0, so 21 gives 9 (A, white) and 22 gives 10 (A#, black).
        for (int i = 21; i < 109; i++) {
            int numberInOctave = i % 12;
            switch (numberInOctave) {
                case 1: // C#
                case 3: // D#
                case 6: // F#
                case 8: // G#
                case 10: // A#
                    keyListBuilder.add(new PianoKey("", i, i, PianoKey.Type.BLACK));
                    break;
                default: // 白键
                    // Only MIDI 60 (middle C) gets a text label; every other key, white or black,
                    // gets an empty label.
                    if (i == 60) {
                        keyListBuilder.add(new PianoKey("C", i, i, PianoKey.Type.WHITE));
                    } else {
                        keyListBuilder.add(new PianoKey("", i, i, PianoKey.Type.WHITE));
                    }
                    break;
            }

        }
        return keyListBuilder.getKeys();
    }

    /**
     * 按照钢琴键的数据建立实际的钢琴键操作按键
     *
     * @param pianoKeys   按键集合
     * @param pianoWidth  钢琴总宽
     * @param pianoHeight 钢琴总高
     * @return 全部钢琴键按钮
     */
    public List<PianoKeyButton> createKeyViews(List<PianoKey> pianoKeys, int pianoWidth, int pianoHeight) {
        // 每个按键的宽度
        int singleKeyWidth = Math.round(pianoWidth / 90.0F);
        // 使键盘整体居中
        int keyboardMarginLeft = (pianoWidth - singleKeyWidth * 88) / 2;

        // The width is split into 90 slots but only 88 are used, and the spare space is split
        // evenly on both sides. For a 1080 px piano each key is 1080/90 = 12 px wide, the keys
        // take 88*12 = 1056 px, and the first key starts at (1080-1056)/2 = 12 px.
        List<PianoKeyButton> realPianoKeys = new ArrayList<>();
        // Each key, black or white, takes the next full slot by its list index, so keys sit side
        // by side in list order without overlapping; the centering always assumes 88 keys,
        // whatever the list size.
        for (int i = 0; i < pianoKeys.size(); i++) {
            PianoKey pianoKey = pianoKeys.get(i);
            // The button is created on the application context, not on an activity.
            PianoKeyButton pianoKeyButton = new PianoKeyButton(application, pianoKey);

            FrameLayout.LayoutParams layoutParams;
            //白色按键的长宽
            if (pianoKey.getType() == PianoKey.Type.WHITE) {
                layoutParams = new FrameLayout.LayoutParams(singleKeyWidth, pianoHeight);
                layoutParams.setMargins(i * singleKeyWidth + keyboardMarginLeft, 0, 0, 0);
            } else {
                // Black keys differ from white keys only in height, which is half the piano
                // height.
                layoutParams = new FrameLayout.LayoutParams(singleKeyWidth, pianoHeight / 2);
                layoutParams.setMargins(i * singleKeyWidth + keyboardMarginLeft, 0, 0, 0);
            }
            // The computed left edge and slot width are stored on the button itself; the layout
            // params built above are not attached to it here.
            pianoKeyButton.setLeft(layoutParams.leftMargin);
            pianoKeyButton.setMatcherWidth(singleKeyWidth);

            realPianoKeys.add(pianoKeyButton);
        }
        return realPianoKeys;
    }

    /**
     * 调用钢琴音乐片段播放键位
     * 当自动演奏时，不会传递按键对象过来
     *
     * @param pianoKey 音符按键对象
     * @param note     演奏音符
     */
    public void playKey(Context context, PianoKey pianoKey, MidiNote note) {
        try {
            // pianoKey is null when the call comes from playWithoutKey. Model failures of either
            // exception type are shown as a message and swallowed, so callers get no sign of
            // failure.
            mModel.playKey(context, pianoKey, note);
        } catch (YueGanException | YueGanRunTimeException e) {
            mRootView.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 自动演奏时调用
     *
     * @param context 上下文
     * @param note    音符对象
     */
    public void playWithoutKey(Context context, MidiNote note) {
        // On the auto-play path there is no key object, so null is passed on.
        playKey(context, null, note);
    }

    /**
     * 解析歌词文件
     *
     * @param musicFile 歌词文件
     * @return 歌词解析对象
     */
    public Lyric parseLyric(File musicFile) {
        Lyric lyric = null;
        // A null file skips the model and returns null; a missing file also returns null, after a
        // message is shown.
        if (musicFile != null) {
            try {
                lyric = mModel.loadLyric(musicFile);
            } catch (FileNotFoundException e) {
                mRootView.showMessage("解析歌词文件出错 :" + e.getMessage());
                e.printStackTrace();
            }
        }
        return lyric;
    }

    /**
     * 解析Midi乐谱文件
     *
     * @param midiFile 乐谱文件
     * @return 乐谱文件的midi解析类
     */
    public MidiFile parseMidiFile(File midiFile, String musicId) {
        MidiFile parseMidi = null;
        try {
            // Returns null after showing the message if the model throws MidiFileException, so
            // callers must check the result before passing it on.
            parseMidi = mModel.parseMidiFile(midiFile, musicId);
        } catch (MidiFileException e) {
            mRootView.showMessage(e.getMessage());
            e.printStackTrace();
        }
        return parseMidi;
    }

    /**
     * 解析乐谱中的音符数据
     *
     * @param midiFile 曲谱
     * @return 乐谱中的音符，解析失败时为null
     */
    public List<MidiNote> parseMidiTracks(MidiFile midiFile) {
        List<MidiNote> notes = null;
        try {
            // Uses the same null-on-failure rule as parseMidiFile; applyFingering depends on it
            // for both the score and the fingering file.
            notes = mModel.parseNotes(midiFile);
        } catch (MidiFileException e) {
            mRootView.showMessage(e.getMessage());
            e.printStackTrace();
        }
        return notes;
    }

    /**
     * 将自建的指法轨道叠加在乐谱上
     *
     * @param midiFile   乐谱文件
     * @param fingerFile 指法文件
     * @return 乐谱的数据+指法数据
     */
    public List<MidiNote> applyFingering(MidiFile midiFile, MidiFile fingerFile) {
        // If this is null or empty, the method returns it as is and never reads fingerFile.
        List<MidiNote> allNotes = parseMidiTracks(midiFile);
        // 自建指法文件信息
        if (allNotes != null && allNotes.size() > 0 && fingerFile != null) {
            // 将指法轨道解析成音符对象
            List<MidiNote> fingeringNotes = parseMidiTracks(fingerFile);
            // 解析的指法大于0
            if (fingeringNotes != null && fingeringNotes.size() > 0) {
                try {
                    // 向总音符中覆盖指法
                    for (int i = 0; i < allNotes.size(); i++) {
                        // Notes are paired by index: fingering note i sets the fingering of score
                        // note i. If the fingering list is shorter, get(i) throws at its size, the
                        // loop stops there and a message is shown. For 100 score notes and 80
                        // fingering notes, notes 0 to 79 are set and 80 to 99 keep their earlier
                        // fingering; extra fingering notes are ignored.
                        FingeringEnum fingering = FingeringEnum.fromValue(fingeringNotes.get(i).getFingeringValue());
                        // 完成指法配置
                        allNotes.get(i).setFingering(fingering);
                    }
                } catch (IndexOutOfBoundsException e) {
                    mRootView.showMessage("解析指法文件出现数组越界异常 :" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }
        // The score notes are returned even when fingering was skipped or only partly applied.
        return allNotes;
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        try {
            // IOException is reported with the audio error text, and any other exception is
            // reported as well, so nothing escapes this method.
            mModel.deleteDownloadedFiles();
        } catch (IOException e) {
            mRootView.showMessage("播放音频出错: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            mRootView.showMessage("mediaPlayer start error : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    /**
     * 停止播放
     */
    public void stopPlayback() {
        // Unlike pausePlayback, exceptions from the model are not caught here and reach the
        // caller.
        mModel.stopPlayback();
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        try {
            // Any exception from the model is shown as a message and swallowed.
            mModel.stopPlayback();
        } catch (Exception e) {
            mRootView.showMessage("mediaPlayer pause error: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * 播放指定下标的伴奏
     *
     * @param accompanies 伴奏列表，为空时不处理
     */
    public void playAccompaniment(List<DBAccompanyDownloadHistoryBean> accompanies, int currentPlayIndex, OnRefreshListener musicDownloadListener) {
        // Only null is rejected; an empty list still reaches the model. The list itself is not
        // passed on, only the index and the listener.
        if (accompanies != null) {
            try {
                mModel.writeDownloadFile(currentPlayIndex, musicDownloadListener);
            } catch (IOException e) {
                mRootView.showMessage("播放音频出错: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置播放速度
     */
    public void setPlaybackSpeed(float gear) {
        mModel.setTempo(gear);
    }

    /**
     * 准备播放音频数据
     *
     * @param accompaniesInfo 伴奏信息
     */
    public void prepareAudio(List<DBAccompanyDownloadHistoryBean> accompaniesInfo) {
        // Null input is skipped, and an IOException from saving becomes a message.
        if (accompaniesInfo != null) {
            try {
                mModel.saveDownloadHistory(accompaniesInfo);
            } catch (IOException e) {
                mRootView.showMessage("准备音频出错: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void setAudioVolume(float rate, String musicFilePath) {
        try {
            mModel.saveScore(rate, musicFilePath);
        } catch (YueGanException e) {
            mRootView.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 将乐谱中的音符包装成下落音符
     *
     * @param parseMidiPair 解析好的乐谱
     * @return 下落音符集合
     */
    public List<FootBoardWaterFallIndicating> buildNoteEvents(MidiFile parseMidiPair, int musicTrack, double roadHeight) {
        List<FootBoardWaterFallIndicating> fallingNotes = new ArrayList<>();

        // Each active FootBoard becomes one falling item, in the order returned, and all items
        // share the given track and road height; if there are no active items, the result is an
        // empty list rather than null.
        List<FootBoard> noteEvents = MidiNoteUtils.filterActiveItems(parseMidiPair);
        for (FootBoard footBoard : noteEvents) {
            fallingNotes.add(new FootBoardWaterFallIndicating(footBoard, musicTrack, roadHeight));
        }
        return fallingNotes;
    }

    /**
     * 获取当前音频文件
     *
     * @param mediaSrcPath 音频地址
     */
    public File getAudioFile(String mediaSrcPath, Activity activity) {
        return mModel.resolveMidiFile(mediaSrcPath, activity);
    }

    /**
     * 获取乐器的采样文件
     */
    public void loadInstruments() {
        PianoSourceLoader sourceLoader = PianoSourceLoader.getInstance();
        // The loader is a shared instance: when it already holds sample bytes nothing is reloaded,
        // otherwise the range lists every MIDI number from 21 to 108, matching the keys from
        // buildPianoKeys.
        if (sourceLoader.getMp3Bytes() == null) {
            List<Integer> range = new ArrayList<>();
            for (int i = 21; i < 109; i++) {
                range.add(i);
            }
            try {
                // Needs application, so it must run before onDestroy clears it; failures are only
                // shown as a message and are not rethrown.
                sourceLoader.prepare(application, range);
            } catch (IOException | YueGanException e) {
                mRootView.showMessage(e.getMessage());
            }
        }
    }
}
