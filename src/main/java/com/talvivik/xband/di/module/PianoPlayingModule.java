package com.talvivik.xband.di.module;

import com.talvivik.xband.mvp.contract.PianoPlayContract;

/**
 * Hands the piano screen to PianoPlayingPresenter as its view.
 */
public class PianoPlayingModule {

    private PianoPlayContract.PianoPlayView view;

    public PianoPlayingModule(PianoPlayContract.PianoPlayView view) {
        this.view = view;
    }

    public PianoPlayContract.PianoPlayView getView() {
        return view;
    }
}
