/*
 * Acts as the presenter for a drum playing screen: it builds the drum kit's parts with their
 * animation views and buttons, and passes MIDI parsing, seeking, accompaniment download and
 * playback commands to the model. Most methods wrap a single model call and turn its exception
 * into a message on the view. Callers then get null, an unchanged state or a partly filled result
 * instead of an exception. buildDrumParts produces the list that wrapPartViews and
 * createPartButtons take. applyFingering builds on loadMidiTracks, which takes a MidiFile such as
 * parseMidiFile returns. The four injected collaborators are kept until onDestroy clears them.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.widget.LinearLayout;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.OnFinishListener;
import com.talvivik.xband.app.OnRefreshListener;
import com.talvivik.xband.app.bean.DrumPart;
import com.talvivik.xband.app.bean.DrumPartOfCymbalLeft;
import com.talvivik.xband.app.bean.DrumPartOfCymbalRight;
import com.talvivik.xband.app.bean.DrumPartOfFloorTom;
import com.talvivik.xband.app.bean.DrumPartOfHandBell;
import com.talvivik.xband.app.bean.DrumPartOfHiHatClose;
import com.talvivik.xband.app.bean.DrumPartOfHiHatOpen;
import com.talvivik.xband.app.bean.DrumPartOfKick;
import com.talvivik.xband.app.bean.DrumPartOfRackTomLeft;
import com.talvivik.xband.app.bean.DrumPartOfRackTomRight;
import com.talvivik.xband.app.bean.DrumPartOfRideCymbal;
import com.talvivik.xband.app.bean.DrumPartOfSnare;
import com.talvivik.xband.app.bean.DrumPartOfSnareRide;
import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.app.constant.FingeringEnum;
import com.talvivik.xband.app.exception.YueGanException;
import com.talvivik.xband.app.exception.YueGanRunTimeException;
import com.talvivik.xband.app.midi.MidiFile;
import com.talvivik.xband.app.midi.MidiNote;
import com.talvivik.xband.app.midi.TimbreEnum;
import com.talvivik.xband.app.utils.DrumPartListBuilder;
import com.talvivik.xband.mvp.contract.AccompanyContract;
import com.talvivik.xband.mvp.ui.view.DrumAnimationView;
import com.talvivik.xband.mvp.ui.view.DrumPartButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import yin.source.com.midimusicbook.exception.MidiFileException;

/**
 * mModel and mRootView used throughout are the model and view passed to the BasePresenter
 * constructor, typed by AccompanyContract.
 */
public class DrumPlayingPresenter extends BasePresenter<AccompanyContract.Model, AccompanyContract.View2> {

    private RxErrorHandler errorHandler;

    private Application application;

    private ImageLoader imageLoader;

    private AppManager appManager;

    /**
     * Keeps the injected collaborators; application is later handed to the model when downloads
     * are resumed in prepareAccompany.
     */
    public DrumPlayingPresenter(AccompanyContract.Model model, AccompanyContract.View2 rootView, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the references are dropped; a prepareAccompany call after
        // this would pass a null application to the model.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 创建鼓部件集合
     */
    public List<DrumPart> buildDrumParts(Context context) {
        // Each part gets the same context; only the order of the add calls below fixes the list
        // order, not the order of construction here.
        DrumPartOfHiHatOpen drumPartOfHiHatOpen = new DrumPartOfHiHatOpen(context);
        DrumPartOfHiHatClose drumPartOfHiHatClose = new DrumPartOfHiHatClose(context);
        DrumPartOfSnareRide drumPartOfSnareRide = new DrumPartOfSnareRide(context);
        DrumPartOfHandBell drumPartOfHandBell = new DrumPartOfHandBell(context);
        DrumPartOfSnare drumPartOfSnare = new DrumPartOfSnare(context);
        DrumPartOfCymbalLeft drumPartOfCymbalLeft = new DrumPartOfCymbalLeft(context);
        DrumPartOfKick drumPartOfKick = new DrumPartOfKick(context);
        DrumPartOfCymbalRight drumPartOfCymbalRight = new DrumPartOfCymbalRight(context);
        DrumPartOfRideCymbal drumPartOfRideCymbal = new DrumPartOfRideCymbal(context);
        DrumPartOfFloorTom drumPartOfFloorTom = new DrumPartOfFloorTom(context);
        DrumPartOfRackTomLeft drumPartOfRackTomLeft = new DrumPartOfRackTomLeft(context);
        DrumPartOfRackTomRight drumPartOfRackTomRight = new DrumPartOfRackTomRight(context);
        // The list order comes from these add calls; wrapPartViews and createPartButtons sort
        // their own results, so their ordering does not depend on this one.
        List<DrumPart> drumParts = DrumPartListBuilder.create()
                .add(drumPartOfCymbalLeft)
                .add(drumPartOfHandBell)
                .add(drumPartOfSnare)
                .add(drumPartOfKick)
                .add(drumPartOfCymbalRight)
                .add(drumPartOfRideCymbal)
                .add(drumPartOfRackTomLeft)
                .add(drumPartOfRackTomRight)
                .add(drumPartOfFloorTom)
                .add(drumPartOfSnareRide)
                .add(drumPartOfHiHatOpen)
                .add(drumPartOfHiHatClose)
                .getParts();
        // Timbres are set before the list is returned; if the model throws, the view shows the
        // message and the parts are still returned.
        prepareParts(context, drumParts, TimbreEnum.ONE);
        return drumParts;
    }

    /**
     * 包装 鼓点动画View集合
     */
    public List<DrumAnimationView> wrapPartViews(Context context, List<DrumPart> drumParts, int width, int height, float ratio) {
        // Stays null when drumParts is null, so callers must handle null rather than an empty
        // list; an empty input gives an empty list.
        List<DrumAnimationView> drumAnimationViewList = null;
        if (drumParts != null) {
            drumAnimationViewList = new ArrayList<>();
            for (DrumPart part : drumParts) {
                drumAnimationViewList.add(new DrumAnimationView(context, part, width, height, ratio));
            }
            // Sorted by DrumAnimationView's natural ordering, so the result order does not depend
            // on the input order.
            Collections.sort(drumAnimationViewList);
        }
        return drumAnimationViewList;
    }

    /**
     * 创建鼓按钮集合
     */
    public List<DrumPartButton> createPartButtons(Context context, List<DrumPart> drumParts) {
        List<DrumPartButton> drumPartButtons = null;
        if (drumParts != null) {
            drumPartButtons = new ArrayList<>();
            // One LayoutParams object is shared by all buttons: zero width with weight 1 splits
            // the row's remaining space equally, e.g. four buttons each get a quarter, with
            // 10-pixel margins on every side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layoutParams.setMargins(10, 10, 10, 10);
            for (DrumPart part : drumParts) {
                // Parts without button images get no button, so this list can be shorter than
                // drumParts and their indices need not line up.
                if (part.getButtonImageResources() != null) {
                    DrumPartButton drumPartButton = new DrumPartButton(context, part);
                    drumPartButton.setLayoutParams(layoutParams);
                    drumPartButtons.add(drumPartButton);
                }
            }
            Collections.sort(drumPartButtons);
        }
        return drumPartButtons;
    }

    /**
     * Model failures are shown on the view and swallowed, so callers cannot tell whether the
     * timbre was applied.
     */
    public void prepareParts(Context context, List<DrumPart> parts, TimbreEnum instrument) {
        try {
            mModel.setDrumTimbre(context, parts, instrument);
        } catch (YueGanException e) {
            mRootView.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The position in milliseconds goes unchanged to the model's setPlayingTrack; a failure only
     * produces a message.
     */
    public void seekTo(int positionInMilliseconds) {
        try {
            mModel.setPlayingTrack(positionInMilliseconds);
        } catch (YueGanException e) {
            mRootView.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the model throws MidiFileException, after showing its message.
     */
    public MidiFile parseMidiFile(File file, String fileName) {
        try {
            return mModel.parseMidiFile(file, fileName);
        } catch (MidiFileException e) {
            mRootView.showMessage(e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pairs notes by index: the note number of the i-th fingering note, mapped through
     * FingeringEnum.fromValue, becomes the fingering of the i-th melody note. With 5 melody notes
     * and 3 fingering notes, notes 0 to 2 are set, reading index 3 throws, the view shows the
     * out-of-range message, and notes 3 and 4 are left as they were. Extra fingering notes are
     * ignored.
     */
    public List<MidiNote> applyFingering(MidiFile midiFile, MidiFile fingeringFile) {
        List<MidiNote> midiNotes = loadMidiTracks(midiFile);
        // Fingering is skipped when the melody could not be parsed or is empty, or when no
        // fingering file is given; the melody list is then returned as is, possibly null.
        if (midiNotes != null && midiNotes.size() > 0 && fingeringFile != null) {
            List<MidiNote> fingerList = loadMidiTracks(fingeringFile);
            if (fingerList != null && fingerList.size() > 0) {
                try {
                    for (int i = 0; i < midiNotes.size(); i++) {
                        FingeringEnum fingeringEnum = FingeringEnum.fromValue(fingerList.get(i).getNoteNumber());
                        midiNotes.get(i).setFingering(fingeringEnum);
                    }
                } catch (IndexOutOfBoundsException e) {
                    mRootView.showMessage("解析指法文件出现数组越界异常 :" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }
        return midiNotes;
    }

    /**
     * Returns null when parsing throws MidiFileException, after showing its message.
     */
    public List<MidiNote> loadMidiTracks(MidiFile midiFile) {
        List<MidiNote> midiNotes = null;
        try {
            midiNotes = mModel.parseMidiTracks(midiFile);
        } catch (MidiFileException e) {
            mRootView.showMessage(e.getMessage());
            e.printStackTrace();
        }
        return midiNotes;
    }

    /**
     * Does nothing for a null or empty list; otherwise hands the records to the model with a
     * completion listener whose onFinish is empty, so completion is not reported back.
     */
    public void prepareAccompany(List<DBAccompanyDownloadHistoryBean> downloadHistoryBeans) {
        if (downloadHistoryBeans != null && downloadHistoryBeans.size() > 0) {
            try {
                mModel.resumeDownloads(application,
                        downloadHistoryBeans,
                        new OnFinishListener() {
                            @Override
                            public void onFinish() {
                            }
                        });
            } catch (IOException e) {
                mRootView.showMessage("准备音频出错: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 调整音频播放进度
     */
    public void adjustAudioProgress(int settings, OnRefreshListener onRefreshListener) {
        // The settings value and the refresh listener go straight to the model's
        // downloadAccompany; an IOException is shown instead of thrown.
        try {
            mModel.downloadAccompany(settings, onRefreshListener);
        } catch (IOException e) {
            mRootView.showMessage("调整音频进度出错: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Both handlers show the same message; YueGanRunTimeException is caught ahead of the general
     * Exception handler.
     */
    public void play() {
        try {
            mModel.exportAccompany();
        } catch (YueGanRunTimeException e) {
            mRootView.showMessage("播放音频出错: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            mRootView.showMessage("播放音频出错 : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the model's startPlayback with no catch, so any exception it throws reaches the
     * caller.
     */
    public void stop() {
        mModel.startPlayback();
    }

    /**
     * Any exception from the model's stopPlayback is shown on the view and swallowed.
     */
    public void pause() {
        try {
            mModel.stopPlayback();
        } catch (Exception e) {
            mRootView.showMessage("暂停音频出错 : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * leftGain and fileName pass unchanged to applyAccompanySettings; a YueGanException becomes a
     * message.
     */
    public void setAccompanyVolume(float leftGain, String fileName) {
        try {
            mModel.applyAccompanySettings(leftGain, fileName);
        } catch (YueGanException e) {
            mRootView.showMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * There is no catch here, so exceptions from setTempo reach the caller.
     */
    public void setSpeed(float tempo) {
        mModel.setTempo(tempo);
    }
}
