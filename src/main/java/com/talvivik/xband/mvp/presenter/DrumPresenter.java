/*
 * Presenter for the drum screen that binds a DrumContract model and view, and keeps the four
 * injected collaborators. It adds no behavior beyond the base presenter. onDestroy runs the base
 * cleanup and then nulls the fields, so they are not held after the view ends.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.mvp.contract.DrumContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class DrumPresenter extends BasePresenter<DrumContract.Model, DrumContract.View> {
    private RxErrorHandler errorHandler;

    private Application application;

    private ImageLoader imageLoader;

    private AppManager appManager;

    /**
     * Stores the collaborators it is given; the model and view go to the base class, which exposes
     * them to subclasses.
     */
    public DrumPresenter(DrumContract.Model model, DrumContract.View rootView, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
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
