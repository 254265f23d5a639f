/*
 * Presenter for DrumFirstClassContract that stores the injected error handler, Application, image
 * loader and AppManager and issues no requests; the model and view are passed on to BasePresenter.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.mvp.contract.DrumFirstClassContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class DrumFirstClassPresenter extends BasePresenter<DrumFirstClassContract.Model, DrumFirstClassContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public DrumFirstClassPresenter(DrumFirstClassContract.Model model, DrumFirstClassContract.View rootView
            , RxErrorHandler handler
            , Application application
            , com.jess.arms.http.imageloader.ImageLoader imageLoader
            , com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the stored references are cleared so this presenter
        // no longer keeps them reachable.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
