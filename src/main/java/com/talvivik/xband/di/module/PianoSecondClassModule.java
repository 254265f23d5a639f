/*
 * Holds the song list view and narrows PianoSecondClassModel to the song list model contract.
 * PianoSecondClassComponentImpl reads both when it builds PianoSecondClassPresenter.
 */
package com.talvivik.xband.di.module;

import com.talvivik.xband.mvp.contract.SongListContract;
import com.talvivik.xband.mvp.model.PianoSecondClassModel;

public class PianoSecondClassModule {

    private SongListContract.SongListView view;

    public PianoSecondClassModule(SongListContract.SongListView view) {
        this.view = view;
    }

    public SongListContract.SongListView getView() {
        return view;
    }

    public SongListContract.SongListModel providePianoSecondClassModel(PianoSecondClassModel model) {
        return model;
    }
}
