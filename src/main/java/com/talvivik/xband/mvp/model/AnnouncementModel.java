/*
 * Model for the announcement contract that declares no methods besides onDestroy; it keeps the
 * injected Gson and Application only until teardown clears them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.AnnouncementContract;

public class AnnouncementModel extends BaseModel implements AnnouncementContract.Model {

    private Gson gson;
    private Application application;

    public AnnouncementModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then both references are dropped so the destroyed model no
        // longer holds the Application.
        this.gson = null;
        this.application = null;
    }
}
