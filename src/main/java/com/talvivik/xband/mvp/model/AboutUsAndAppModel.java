/*
 * Model for the about-us screen that declares no methods besides onDestroy; it only keeps the
 * injected Gson and Application and clears them on teardown.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.GenericContract;

/**
 * 关于我们
 */
public class AboutUsAndAppModel extends BaseModel implements GenericContract.Model {

    private Gson gson;
    private Application application;

    public AboutUsAndAppModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so the model holds no Application reference once
        // destroyed.
        this.gson = null;
        this.application = null;
    }
}
