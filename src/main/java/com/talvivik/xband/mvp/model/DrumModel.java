/*
 * Model for the drum contract that declares no methods besides onDestroy; it holds the injected
 * Gson and Application and clears them on teardown.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.DrumContract;

public class DrumModel extends BaseModel implements DrumContract.Model {

    private Gson gson;
    private Application application;

    public DrumModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then both references are dropped so the destroyed model
        // keeps no hold on the Application.
        this.gson = null;
        this.application = null;
    }
}
