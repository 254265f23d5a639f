/*
 * Holds the error handler, Application, image loader and app manager it is built with, next to the
 * model and view that BasePresenter keeps, and drops them on destroy; it starts no requests of its
 * own.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.mvp.contract.MusicZoneContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MusicZonePresenter extends BasePresenter<MusicZoneContract.Model, MusicZoneContract.View> {
    private RxErrorHandler     errorHandler;
    private Application mApplication;
    private com.jess.arms.http.imageloader.ImageLoader mImageLoader;
    private com.jess.arms.integration.AppManager  mAppManager;


    /**
     * Model and view go to BasePresenter, which exposes them as mModel and mRootView; the other
     * four arguments are only stored and are never read elsewhere in this class.
     */
    public MusicZonePresenter(MusicZoneContract.Model model, MusicZoneContract.View rootView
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
        // The base cleanup runs first; the four references are then nulled so a destroyed
        // presenter no longer holds the Application or the app manager.
        super.onDestroy();
        this.errorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
