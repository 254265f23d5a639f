/*
 * Holds the MidiMusicBookContract.View passed to the constructor for getView;
 * provideMidiMusicBookModel returns its MidiMusicBookModel argument unchanged as a
 * MidiMusicBookContract.Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.MidiMusicBookContract;
import com.talvivik.xband.mvp.model.MidiMusicBookModel;

public class MidiMusicBookModule {

    private MidiMusicBookContract.View view;

    public MidiMusicBookModule(MidiMusicBookContract.View view) {
        this.view = view;
    }

    public MidiMusicBookContract.View getView() {
        return view;
    }

    public MidiMusicBookContract.Model provideMidiMusicBookModel(MidiMusicBookModel model) {
        return model;
    }
}
