/*
 * Stores the AllSongsContract.View from the constructor for getView; provideDrumSecondClassModel
 * returns its DrumSecondClassModel argument unchanged as an AllSongsContract.Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.AllSongsContract;
import com.talvivik.xband.mvp.model.DrumSecondClassModel;

public class DrumSecondClassModule {

    private AllSongsContract.View view;

    public DrumSecondClassModule(AllSongsContract.View view) {
        this.view = view;
    }

    public AllSongsContract.View getView() {
        return view;
    }

    public AllSongsContract.Model provideDrumSecondClassModel(DrumSecondClassModel model) {
        return model;
    }
}
