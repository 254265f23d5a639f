package com.talvivik.xband.di.module;

import com.talvivik.xband.mvp.contract.PianoPlayContract;

/**
 * The module of the accompanied piano screen; the same view binding as PianoPlayingModule.
 */
public class ActivityModule extends PianoPlayingModule {

    public ActivityModule(PianoPlayContract.PianoPlayView view) {
        super(view);
    }
}
