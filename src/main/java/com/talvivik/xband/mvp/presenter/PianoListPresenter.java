/*
 * Prepares the piano sound sources through the shared PianoSourceLoader singleton the first time a
 * list is requested, using the Application as context. The loader's mp3 bytes serve as the marker
 * that preparation has happened. Preparation runs on the calling thread, and a failure is only
 * reported to the view as a message.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.exception.YueGanException;
import com.talvivik.xband.app.utils.PianoSourceLoader;
import com.talvivik.xband.mvp.contract.AboutContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PianoListPresenter extends BasePresenter<AboutContract.AboutModel, AboutContract.AboutView> {
    private RxErrorHandler errorHandler;
    private Application    mApplication;
    private com.jess.arms.http.imageloader.ImageLoader mImageLoader;
    private com.jess.arms.integration.AppManager      mAppManager;

    public PianoListPresenter(AboutContract.AboutModel model, AboutContract.AboutView rootView
            , RxErrorHandler errorHandler, Application mApplication, com.jess.arms.http.imageloader.ImageLoader mImageLoader
            , com.jess.arms.integration.AppManager mAppManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.mApplication = mApplication;
        this.mImageLoader = mImageLoader;
        this.mAppManager = mAppManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }


    /**
     * Uses neither the model nor the view except for an error message, and hands no list to the
     * view.
     */
    public void loadPianoList() {
        PianoSourceLoader pianoSourceLoader = PianoSourceLoader.getInstance();
        // prepare the sources only once, for keys 21 to 108
        if (pianoSourceLoader.getMp3Bytes() == null) {
            List<Integer> keys = new ArrayList<>();
            // The loop bound 109 is exclusive, so 88 keys are added, from 21 through 108.
            for (int i = 21; i < 109; i++) {
                keys.add(i);
            }
            try {
                // prepare runs synchronously on whatever thread calls this method, and needs
                // mApplication, so it must not run after onDestroy.
                pianoSourceLoader.prepare(mApplication, keys);
            } catch (
                    IOException
                            | YueGanException e) {
                // An IOException or YueGanException only shows its message; the method then
                // returns normally without retrying.
                mRootView.showMessage(e.getMessage());
            }
        }

    }
}
