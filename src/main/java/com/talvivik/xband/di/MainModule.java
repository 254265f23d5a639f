/*
 * Holds the AppUpdateContract2.View for getView; provideMainModel returns the given MainModel
 * unchanged, typed as AppUpdateContract2.Model. Neither method checks for null.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.AppUpdateContract2;
import com.talvivik.xband.mvp.model.MainModel;

public class MainModule {

    private AppUpdateContract2.View view;

    public MainModule(AppUpdateContract2.View view) {
        this.view = view;
    }

    public AppUpdateContract2.View getView() {
        return view;
    }

    public AppUpdateContract2.Model provideMainModel(MainModel model) {
        return model;
    }
}
