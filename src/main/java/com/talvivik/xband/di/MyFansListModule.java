/*
 * Holds the FansContract.View for getView; provideMyFansListModel returns the given
 * MyFansListModel unchanged, typed as FansContract.Model, with no null check.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.FansContract;
import com.talvivik.xband.mvp.model.MyFansListModel;

public class MyFansListModule {

    private FansContract.View view;

    public MyFansListModule(FansContract.View view) {
        this.view = view;
    }

    public FansContract.View getView() {
        return view;
    }

    public FansContract.Model provideMyFansListModel(MyFansListModel model) {
        return model;
    }
}
