/*
 * Stores the error handler, Application, image loader and app manager beside the model and view
 * handled by BasePresenter, and clears them when destroyed; no loading or view logic lives here.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.mvp.contract.MyCollectionListContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MyCollectionListPresenter extends BasePresenter<MyCollectionListContract.Model, MyCollectionListContract.View> {
    private RxErrorHandler     errorHandler;
    private Application mApplication;
    private com.jess.arms.http.imageloader.ImageLoader mImageLoader;
    private com.jess.arms.integration.AppManager  mAppManager;


    /**
     * Model and view are handed to BasePresenter as mModel and mRootView; the remaining four
     * arguments are kept in fields that nothing else in this class reads.
     */
    public MyCollectionListPresenter(MyCollectionListContract.Model model, MyCollectionListContract.View rootView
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
        // After the base presenter's own cleanup, each stored reference is set to null so the
        // presenter stops reaching the Application and app manager.
        super.onDestroy();
        this.errorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
