/*
 * Holds the FollowsContract.FollowsView passed in for getView; provideMyFollowListModel returns
 * its MyFollowListModel argument unchanged as a FollowsContract.FollowsModel.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.FollowsContract;
import com.talvivik.xband.mvp.model.MyFollowListModel;

public class MyFollowListModule {

    private FollowsContract.FollowsView view;

    public MyFollowListModule(FollowsContract.FollowsView view) {
        this.view = view;
    }

    public FollowsContract.FollowsView getView() {
        return view;
    }

    public FollowsContract.FollowsModel provideMyFollowListModel(MyFollowListModel model) {
        return model;
    }
}
