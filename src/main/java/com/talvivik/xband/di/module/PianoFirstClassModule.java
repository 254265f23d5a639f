/*
 * Holds a settings view and exposes PianoFirstClassModel as the settings model contract; the
 * provider returns its argument unchanged, so it only narrows the type.
 */
package com.talvivik.xband.di.module;

import com.talvivik.xband.mvp.contract.SettingsContract;
import com.talvivik.xband.mvp.model.PianoFirstClassModel;

public class PianoFirstClassModule {

    private SettingsContract.SettingsView view;

    public PianoFirstClassModule(SettingsContract.SettingsView view) {
        this.view = view;
    }

    public SettingsContract.SettingsView getView() {
        return view;
    }

    public SettingsContract.SettingsModel providePianoFirstClassModel(PianoFirstClassModel model) {
        return model;
    }
}
