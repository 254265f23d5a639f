/*
 * Holds the pay-entry view for DaggerWXPayEntryComponent, which builds its model directly.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.WXPayEntryContract;

public class WXPayEntryModule {

    private WXPayEntryContract.View2 view;

    public WXPayEntryModule(WXPayEntryContract.View2 view) {
        this.view = view;
    }

    public WXPayEntryContract.View2 getView() {
        return view;
    }
}
