/*
 * Model for MusicZoneContract with no data calls. It only hands the repository manager to
 * BaseModel and keeps Gson and Application until onDestroy clears them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.MusicZoneContract;

public class MusicZoneModel extends BaseModel implements MusicZoneContract.Model {
    private Gson gson;
    private Application application;

    public MusicZoneModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
