/*
 * Holds the FeedbackContract.FeedbackView for getView; providePianoModel returns the given
 * PianoModel unchanged, typed as FeedbackContract.FeedbackModel, without null checks.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.FeedbackContract;
import com.talvivik.xband.mvp.model.PianoModel;

public class PianoModule {

    private FeedbackContract.FeedbackView view;

    public PianoModule(FeedbackContract.FeedbackView view) {
        this.view = view;
    }

    public FeedbackContract.FeedbackView getView() {
        return view;
    }

    public FeedbackContract.FeedbackModel providePianoModel(PianoModel model) {
        return model;
    }
}
