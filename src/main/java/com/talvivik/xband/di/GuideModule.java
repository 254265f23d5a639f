/*
 * Holds the SaveAppContract.View for getView; provideGuideModel returns the given GuideModel
 * unchanged, typed as SaveAppContract.Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.SaveAppContract;
import com.talvivik.xband.mvp.model.GuideModel;

public class GuideModule {

    private SaveAppContract.View view;

    public GuideModule(SaveAppContract.View view) {
        this.view = view;
    }

    public SaveAppContract.View getView() {
        return view;
    }

    public SaveAppContract.Model provideGuideModel(GuideModel model) {
        return model;
    }
}
