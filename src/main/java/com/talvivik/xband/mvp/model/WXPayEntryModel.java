/*
 * Model for WXPayEntryContract that makes no network calls; it only keeps the repository manager,
 * Gson and Application until onDestroy releases them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.WXPayEntryContract;

public class WXPayEntryModel extends BaseModel implements WXPayEntryContract.Model {
    private Gson gson;
    private Application application;

    public WXPayEntryModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }


    @Override
    public void onDestroy() {
        // Base cleanup first, then the two references are dropped.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
