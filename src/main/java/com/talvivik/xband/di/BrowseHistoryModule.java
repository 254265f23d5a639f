/*
 * Stores the BrowseHistoryContract.View passed in for getView(). provideBrowseHistoryModel passes
 * the BrowseHistoryModel it receives straight back, typed as the contract's Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.BrowseHistoryContract;
import com.talvivik.xband.mvp.model.BrowseHistoryModel;

public class BrowseHistoryModule {

    private BrowseHistoryContract.View view;

    public BrowseHistoryModule(BrowseHistoryContract.View view) {
        this.view = view;
    }

    BrowseHistoryContract.View getView() {
        return view;
    }

    BrowseHistoryContract.Model provideBrowseHistoryModel(BrowseHistoryModel model) {
        return model;
    }
}
