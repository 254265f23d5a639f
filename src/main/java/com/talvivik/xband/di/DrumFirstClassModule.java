/*
 * Stores the DrumFirstClassContract.View passed in and returns it from getView;
 * provideDrumFirstClassModel hands back its DrumFirstClassModel argument, unchanged, as a
 * DrumFirstClassContract.Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.DrumFirstClassContract;
import com.talvivik.xband.mvp.model.DrumFirstClassModel;

public class DrumFirstClassModule {

    private DrumFirstClassContract.View view;

    public DrumFirstClassModule(DrumFirstClassContract.View view) {
        this.view = view;
    }

    public DrumFirstClassContract.View getView() {
        return view;
    }

    public DrumFirstClassContract.Model provideDrumFirstClassModel(DrumFirstClassModel model) {
        return model;
    }
}
