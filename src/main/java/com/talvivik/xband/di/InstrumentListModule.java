/*
 * Holds the InstrumentListContract.View passed to the constructor for getView;
 * provideInstrumentListModel returns its InstrumentListModel argument unchanged as an
 * InstrumentListContract.Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.InstrumentListContract;
import com.talvivik.xband.mvp.model.InstrumentListModel;

public class InstrumentListModule {

    private InstrumentListContract.View view;

    public InstrumentListModule(InstrumentListContract.View view) {
        this.view = view;
    }

    public InstrumentListContract.View getView() {
        return view;
    }

    public InstrumentListContract.Model provideInstrumentListModel(InstrumentListModel model) {
        return model;
    }
}
