/*
 * Holds the AnnouncementContract.View given to its constructor and returns it from getView().
 * provideAnnouncementModel returns the AnnouncementModel it receives unchanged, typed as the
 * contract's Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.AnnouncementContract;
import com.talvivik.xband.mvp.model.AnnouncementModel;

public class AnnouncementModule {

    private AnnouncementContract.View view;

    public AnnouncementModule(AnnouncementContract.View view) {
        this.view = view;
    }

    AnnouncementContract.View getView() {
        return view;
    }

    AnnouncementContract.Model provideAnnouncementModel(AnnouncementModel model) {
        return model;
    }
}
