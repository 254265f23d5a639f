/*
 * Keeps the AboutContract.AboutView from the constructor for getView; providePianoListModel
 * returns its PianoListModel argument unchanged as an AboutContract.AboutModel.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.AboutContract;
import com.talvivik.xband.mvp.model.PianoListModel;

public class ActivityModule {

    private AboutContract.AboutView view;

    public ActivityModule(AboutContract.AboutView view) {
        this.view = view;
    }

    public AboutContract.AboutView getView() {
        return view;
    }

    public AboutContract.AboutModel providePianoListModel(PianoListModel model) {
        return model;
    }
}
