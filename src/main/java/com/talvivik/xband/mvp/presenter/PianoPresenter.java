/*
 * Presenter that preloads piano sample sounds for MIDI numbers 21 to 108 through the shared
 * PianoSourceLoader, using the same steps as PianoPlayingPresenter.loadInstruments. The view is
 * used only to show load errors.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.exception.YueGanException;
import com.talvivik.xband.app.utils.PianoSourceLoader;
import com.talvivik.xband.mvp.contract.FeedbackContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PianoPresenter extends BasePresenter<FeedbackContract.FeedbackModel, FeedbackContract.FeedbackView> {
    private RxErrorHandler rxErrorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public PianoPresenter(FeedbackContract.FeedbackModel model, FeedbackContract.FeedbackView rootView
            , RxErrorHandler handler, Application application, com.jess.arms.http.imageloader.ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.rxErrorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        // Clears the injected references after base teardown; loadInstruments reads application,
        // so it must be called before this.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 获取乐器的采样文件
     */
    public void loadInstruments() {
        PianoSourceLoader sourceLoader = PianoSourceLoader.getInstance();
        // Nothing is loaded when the loader already holds sample bytes; otherwise every MIDI
        // number from 21 to 108 is requested, one per piano key.
        if (sourceLoader.getMp3Bytes() == null) {
            List<Integer> range = new ArrayList<>();
            for (int i = 21; i < 109; i++) {
                range.add(i);
            }
            try {
                sourceLoader.prepare(application, range);
            } catch (IOException | YueGanException e) {
                mRootView.showMessage(e.getMessage());
            }
        }
    }
}
