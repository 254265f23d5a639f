/*
 * Model for SettingsContract.SettingsModel that defines no requests. It only passes the repository
 * manager to BaseModel and holds Gson and Application until onDestroy clears them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.SettingsContract;

public class PianoFirstClassModel extends BaseModel implements SettingsContract.SettingsModel {
    private Gson gson;
    private Application application;

    public PianoFirstClassModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
