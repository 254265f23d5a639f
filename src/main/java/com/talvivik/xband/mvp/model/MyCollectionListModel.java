/*
 * Model for MyCollectionListContract that adds no requests. It stores the repository manager in
 * BaseModel and holds Gson and Application until onDestroy sets both to null.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.MyCollectionListContract;

public class MyCollectionListModel extends BaseModel implements MyCollectionListContract.Model {
    private Gson gson;
    private Application application;

    public MyCollectionListModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
