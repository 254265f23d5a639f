/*
 * Keeps the error handler, Application, image loader and app manager beside the settings-contract
 * model and view that BasePresenter holds, and releases them on destroy; it defines no further
 * behaviour.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.mvp.contract.SettingsContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PianoFirstClassPresenter extends BasePresenter<SettingsContract.SettingsModel, SettingsContract.SettingsView> {
    private RxErrorHandler errorHandler;
    private Application    mApplication;
    private com.jess.arms.http.imageloader.ImageLoader mImageLoader;
    private com.jess.arms.integration.AppManager      mAppManager;

    /**
     * Model and view are passed to BasePresenter as mModel and mRootView; the other four arguments
     * are stored in fields not read elsewhere in this class.
     */
    public PianoFirstClassPresenter(SettingsContract.SettingsModel model, SettingsContract.SettingsView rootView, RxErrorHandler errorHandler, Application mApplication, com.jess.arms.http.imageloader.ImageLoader mImageLoader, com.jess.arms.integration.AppManager mAppManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.mApplication = mApplication;
        this.mImageLoader = mImageLoader;
        this.mAppManager = mAppManager;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then every stored reference is nulled.
        super.onDestroy();
        this.errorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
