/*
 * Presenter for ClassroomContract that keeps the injected error handler, Application, image loader
 * and AppManager and starts no requests; the constructor stores them and onDestroy clears them.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.mvp.contract.ClassroomContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ClassroomPresenter extends BasePresenter<ClassroomContract.Model,ClassroomContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public ClassroomPresenter(ClassroomContract.Model model, ClassroomContract.View rootView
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
        // Runs the BasePresenter teardown first, then drops the four stored references.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}
