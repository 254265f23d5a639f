/*
 * Declares a drum recommendation presenter typed on DrumRecommendContract with an untyped view;
 * its only behavior is clearing its four collaborator fields after the base onDestroy runs.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.mvp.contract.DrumRecommendContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class DrumRecommendPresenter extends BasePresenter<DrumRecommendContract, Object> {
    private RxErrorHandler errorHandler;

    private Application application;

    private ImageLoader imageLoader;

    private AppManager appManager;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
