/*
 * Holds the HomeDynamicsContract.HomeDynamicsView for getView; provideStudioVideoModel returns the
 * given StudioVideoModel unchanged. Both methods are package-private, so only the di package can
 * call them.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.HomeDynamicsContract;
import com.talvivik.xband.mvp.model.StudioVideoModel;

public class StudioVideoModule {

    private HomeDynamicsContract.HomeDynamicsView view;

    public StudioVideoModule(HomeDynamicsContract.HomeDynamicsView view) {
        this.view = view;
    }

    HomeDynamicsContract.HomeDynamicsView getView() {
        return view;
    }

    HomeDynamicsContract.HomeDynamicsModel provideStudioVideoModel(StudioVideoModel model) {
        return model;
    }
}
