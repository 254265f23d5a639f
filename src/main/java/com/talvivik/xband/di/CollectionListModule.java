/*
 * Stores the MidiCollectionsContract.View passed in and returns it from the public getView().
 * provideCollectionListModel returns the CollectionListModel it is given as a
 * MidiCollectionsContract.Model, without changing it.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.MidiCollectionsContract;
import com.talvivik.xband.mvp.model.CollectionListModel;

public class CollectionListModule {

    private MidiCollectionsContract.View view;

    public CollectionListModule(MidiCollectionsContract.View view) {
        this.view = view;
    }

    public MidiCollectionsContract.View getView() {
        return view;
    }

    MidiCollectionsContract.Model provideCollectionListModel(CollectionListModel model) {
        return model;
    }
}
