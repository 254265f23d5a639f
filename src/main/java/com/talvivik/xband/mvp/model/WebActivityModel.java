/*
 * Model for WebContract with no requests of its own; it holds the repository manager, Gson and
 * Application, and onDestroy lets go of them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.WebContract;

public class WebActivityModel extends BaseModel implements WebContract.Model {

    private Gson gson;
    private Application application;

    public WebActivityModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // The parent's cleanup runs before both fields are set to null.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
