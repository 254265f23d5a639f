/*
 * Holds the drum view given at construction and returns a DrumModel unchanged, typed as the drum
 * model contract.
 */
package com.talvivik.xband.di.module;

import com.talvivik.xband.mvp.contract.DrumContract;
import com.talvivik.xband.mvp.model.DrumModel;

public class DrumModule {

    private DrumContract.View view;

    public DrumModule(DrumContract.View view) {
        this.view = view;
    }

    public DrumContract.View getView() {
        return view;
    }

    public DrumContract.Model provideDrumModel(DrumModel model) {
        return model;
    }
}
