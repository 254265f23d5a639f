/*
 * Holds the MusicZoneContract.View from the constructor for getView; provideMusicZoneModel returns
 * its MusicZoneModel argument unchanged, typed as MusicZoneContract.Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.MusicZoneContract;
import com.talvivik.xband.mvp.model.MusicZoneModel;

public class MusicZoneModule {

    private MusicZoneContract.View view;

    public MusicZoneModule(MusicZoneContract.View view) {
        this.view = view;
    }

    public MusicZoneContract.View getView() {
        return view;
    }

    public MusicZoneContract.Model provideMusicZoneModel(MusicZoneModel model) {
        return model;
    }
}
