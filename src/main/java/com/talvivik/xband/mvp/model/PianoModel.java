/*
 * Model for FeedbackContract.FeedbackModel that adds no requests. It passes the repository manager
 * to BaseModel and sets Gson and Application to null in onDestroy.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.FeedbackContract;

public class PianoModel extends BaseModel implements FeedbackContract.FeedbackModel {
    private Gson gson;
    private Application application;

    public PianoModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
