package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * The sheet-music screen reads its score from greenDAO itself: Model and View add nothing to
 * IModel and IView.
 */
public interface MidiMusicBookContract {

    interface View extends IView {

    }

    interface Model extends IModel {

    }
}
