/*
 * Stores the AccompanyContract.View2 passed in for getView; provideDrumPlayingModel returns the
 * given DrumPlayingModel unchanged, typed as AccompanyContract.Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.AccompanyContract;
import com.talvivik.xband.mvp.model.DrumPlayingModel;

public class DrumPlayingModule {

    private AccompanyContract.View2 view;

    public DrumPlayingModule(AccompanyContract.View2 view) {
        this.view = view;
    }

    public AccompanyContract.View2 getView() {
        return view;
    }

    public AccompanyContract.Model provideDrumPlayingModel(DrumPlayingModel model) {
        return model;
    }
}
