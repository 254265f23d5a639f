/*
 * Connects an InstrumentListContract model and view through BasePresenter and holds injected
 * framework references, with no request logic of its own.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.mvp.contract.InstrumentListContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class InstrumentListPresenter extends BasePresenter<InstrumentListContract.Model, InstrumentListContract.View> {

    private RxErrorHandler errorHandler;
    private com.jess.arms.integration.AppManager appManager;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private Application application;

    public InstrumentListPresenter(InstrumentListContract.Model model, InstrumentListContract.View view,
                                   RxErrorHandler errorHandler, Application application,
                                   com.jess.arms.http.imageloader.ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * Lets the base class tear down, then releases the four injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
