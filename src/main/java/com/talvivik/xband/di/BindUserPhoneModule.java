/*
 * Keeps the BindPhoneContract.View passed at construction for getView(). It exposes the
 * BindUserPhoneModel it is given, unchanged, as a BindPhoneContract.Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.BindPhoneContract;
import com.talvivik.xband.mvp.model.BindUserPhoneModel;

public class BindUserPhoneModule {

    private BindPhoneContract.View view;

    public BindUserPhoneModule(BindPhoneContract.View view) {
        this.view = view;
    }

    BindPhoneContract.View getView() {
        return view;
    }

    BindPhoneContract.Model provideBindUserPhoneModel(BindUserPhoneModel model) {
        return model;
    }
}
