/*
 * Holds the MyCollectionListContract.View passed to the constructor for getView;
 * provideMyCollectionListModel returns its MyCollectionListModel argument unchanged, typed as
 * MyCollectionListContract.Model, with no null check.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.MyCollectionListContract;
import com.talvivik.xband.mvp.model.MyCollectionListModel;

public class MyCollectionListModule {

    private MyCollectionListContract.View view;

    public MyCollectionListModule(MyCollectionListContract.View view) {
        this.view = view;
    }

    public MyCollectionListContract.View getView() {
        return view;
    }

    public MyCollectionListContract.Model provideMyCollectionListModel(MyCollectionListModel model) {
        return model;
    }
}
