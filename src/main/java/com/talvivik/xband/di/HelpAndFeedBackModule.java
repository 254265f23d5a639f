/*
 * Holds the FeedbackContract2.View passed to the constructor for getView;
 * provideHelpAndFeedBackModel returns its HelpAndFeedBackModel argument unchanged as a
 * FeedbackContract2.Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.FeedbackContract2;
import com.talvivik.xband.mvp.model.HelpAndFeedBackModel;

public class HelpAndFeedBackModule {

    private FeedbackContract2.View view;

    public HelpAndFeedBackModule(FeedbackContract2.View view) {
        this.view = view;
    }

    public FeedbackContract2.View getView() {
        return view;
    }

    public FeedbackContract2.Model provideHelpAndFeedBackModel(HelpAndFeedBackModel model) {
        return model;
    }
}
