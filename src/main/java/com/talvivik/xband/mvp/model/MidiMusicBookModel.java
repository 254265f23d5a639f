/*
 * Model for MidiMusicBookContract that makes no data calls of its own; it passes the repository
 * manager to BaseModel and clears two fields in onDestroy.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.MidiMusicBookContract;

public class MidiMusicBookModel extends BaseModel implements MidiMusicBookContract.Model {

    /**
     * The constructor does not assign gson or application.
     */
    Gson gson;
    Application application;

    public MidiMusicBookModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
