/*
 * Holds a SongDetailContract.View from its constructor and returns it from getView().
 * provideBrowseHistoryListModel returns the BrowseHistoryListModel it receives as a
 * SongDetailContract.Model, without changing it.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.SongDetailContract;
import com.talvivik.xband.mvp.model.BrowseHistoryListModel;

public class BrowseHistoryListModule {

    private SongDetailContract.View view;

    public BrowseHistoryListModule(SongDetailContract.View view) {
        this.view = view;
    }

    SongDetailContract.View getView() {
        return view;
    }

    SongDetailContract.Model provideBrowseHistoryListModel(BrowseHistoryListModel model) {
        return model;
    }
}
