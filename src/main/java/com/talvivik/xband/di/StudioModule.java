/*
 * Holds the CarouselContract.CarouselView for getView; provideStudioModel returns the given
 * StudioModel unchanged. Both methods are package-private, so callers must be in the di package.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.CarouselContract;
import com.talvivik.xband.mvp.model.StudioModel;

public class StudioModule {

    private CarouselContract.CarouselView view;

    public StudioModule(CarouselContract.CarouselView view) {
        this.view = view;
    }

    CarouselContract.CarouselView getView() {
        return view;
    }

    CarouselContract.CarouselModel provideStudioModel(StudioModel model) {
        return model;
    }
}
