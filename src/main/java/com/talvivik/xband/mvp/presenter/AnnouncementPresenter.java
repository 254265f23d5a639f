/*
 * Presenter for the announcement screen; it issues no requests and has no view logic of its own.
 * It passes model and view to the base class and keeps four injected collaborators. onDestroy
 * nulls them once the base teardown has run.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.mvp.contract.AnnouncementContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AnnouncementPresenter extends BasePresenter<AnnouncementContract.Model, AnnouncementContract.View> {
    /**
     * Held only until onDestroy clears them; nothing in this class reads them.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public AnnouncementPresenter(AnnouncementContract.Model model, AnnouncementContract.View rootView
            , RxErrorHandler errorHandler, Application application, com.jess.arms.http.imageloader.ImageLoader imageLoader,
            com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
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
