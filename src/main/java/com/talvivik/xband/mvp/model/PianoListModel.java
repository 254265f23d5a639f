/*
 * Model for AboutContract.AboutModel with no data calls of its own. It hands the repository
 * manager to BaseModel and drops its Gson and Application references in onDestroy.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.AboutContract;

public class PianoListModel extends BaseModel implements AboutContract.AboutModel {
    private Gson gson;
    private Application application;

    public PianoListModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
