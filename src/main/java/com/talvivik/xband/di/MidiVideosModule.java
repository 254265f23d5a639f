package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.MidiVideosContract;

/**
 * Hands the related-video list to MidiVideosPresenter as its view.
 */
public class MidiVideosModule {

    private MidiVideosContract.View view;

    public MidiVideosModule(MidiVideosContract.View view) {
        this.view = view;
    }

    public MidiVideosContract.View getView() {
        return view;
    }
}
