/*
 * Connects a MidiMusicBookContract model and view through BasePresenter and only releases its four
 * references on destroy.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.mvp.contract.MidiMusicBookContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MidiMusicBookPresenter extends BasePresenter<MidiMusicBookContract.Model, MidiMusicBookContract.View> {

    RxErrorHandler errorHandler;
    com.jess.arms.integration.AppManager appManager;
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    Application application;

    /**
     * Only the model and view are passed in; this constructor assigns none of the other fields.
     */
    public MidiMusicBookPresenter(MidiMusicBookContract.Model model, MidiMusicBookContract.View view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
