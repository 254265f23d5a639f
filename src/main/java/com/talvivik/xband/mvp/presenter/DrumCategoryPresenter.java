/*
 * Holds four reference fields that no code in the class assigns, so they stay null, and onDestroy
 * runs the base teardown and sets them to null again. With no constructor declared, Java supplies
 * a no-argument one.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.mvp.contract.DrumCategoryContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class DrumCategoryPresenter extends BasePresenter<DrumCategoryContract, Object> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
