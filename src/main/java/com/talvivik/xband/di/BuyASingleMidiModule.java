/*
 * Keeps the SingleMidiPayContract.View passed to the constructor and returns it from getView().
 * provideBuyASingleMidiModel returns the BuyASingleMidiModel it is given, unchanged, as a
 * SingleMidiPayContract.Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.SingleMidiPayContract;
import com.talvivik.xband.mvp.model.BuyASingleMidiModel;

public class BuyASingleMidiModule {

    private SingleMidiPayContract.View view;

    public BuyASingleMidiModule(SingleMidiPayContract.View view) {
        this.view = view;
    }

    SingleMidiPayContract.View getView() {
        return view;
    }

    SingleMidiPayContract.Model provideBuyASingleMidiModel(BuyASingleMidiModel model) {
        return model;
    }
}
