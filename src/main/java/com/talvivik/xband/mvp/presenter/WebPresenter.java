/*
 * Keeps the injected services for a web view's presenter and releases them on destroy; it defines
 * no requests or view logic of its own.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.mvp.contract.WebContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class WebPresenter extends BasePresenter<WebContract.Model, WebContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader repositoryManager;
    private com.jess.arms.integration.AppManager imageLoader;

    public WebPresenter(WebContract.Model model, WebContract.View rootView, RxErrorHandler errorHandler,
            Application application, com.jess.arms.http.imageloader.ImageLoader repositoryManager, com.jess.arms.integration.AppManager imageLoader) {
        // Model and view are handed to BasePresenter, and the remaining dependencies are stored
        // here.
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.imageLoader = imageLoader;
    }

    @Override
    public void onDestroy() {
        // The parent's teardown runs before the four fields are cleared, so the presenter stops
        // referencing the Application and the framework services.
        super.onDestroy();
        this.errorHandler = null;
        this.imageLoader = null;
        this.repositoryManager = null;
        this.application = null;
    }

}
