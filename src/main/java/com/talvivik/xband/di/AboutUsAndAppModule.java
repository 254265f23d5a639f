/*
 * Keeps the GenericContract.View given at construction for getView; provideAboutUsAndAppModel
 * returns its AboutUsAndAppModel argument unchanged, typed as GenericContract.Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.GenericContract;
import com.talvivik.xband.mvp.model.AboutUsAndAppModel;

public class AboutUsAndAppModule {

    private GenericContract.View view;

    public AboutUsAndAppModule(GenericContract.View view) {
        this.view = view;
    }

    public GenericContract.View getView() {
        return view;
    }

    public GenericContract.Model provideAboutUsAndAppModel(AboutUsAndAppModel model) {
        return model;
    }
}
