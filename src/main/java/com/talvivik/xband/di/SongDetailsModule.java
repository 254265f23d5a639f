package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.MidiDetailContract;

/**
 * Hands the song detail screen to SongDetailsPresenter as its view.
 */
public class SongDetailsModule {

    private MidiDetailContract.MidiDetailView view;

    public SongDetailsModule(MidiDetailContract.MidiDetailView view) {
        this.view = view;
    }

    public MidiDetailContract.MidiDetailView getView() {
        return view;
    }
}
