/*
 * Supplies a WeiXin view and model for injection: the view comes from the constructor, and the
 * model is whatever the caller passes in.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.WeiXinContract;
import com.talvivik.xband.mvp.model.WXEntryModel;

public class WXEntryModule {

    private WeiXinContract.View view;

    public WXEntryModule(WeiXinContract.View view) {
        this.view = view;
    }

    public WeiXinContract.View getView() {
        return view;
    }

    public WeiXinContract.Model provideWXEntryModel(WXEntryModel model) {
        return model;
    }
}
