package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.MidiDetailContract;

/**
 * The drum detail screen's name for {@link SongDetailsModule}: same view, same presenter.
 */
public class ActivityModule2 extends SongDetailsModule {

    public ActivityModule2(MidiDetailContract.MidiDetailView view) {
        super(view);
    }
}
