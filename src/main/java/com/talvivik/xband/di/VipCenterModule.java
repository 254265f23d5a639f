/*
 * Holds one VIP view given to the constructor and returns it unchanged; it provides nothing else.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.VipContract;

public class VipCenterModule {

    private VipContract.View2 view;

    public VipCenterModule(VipContract.View2 view) {
        this.view = view;
    }

    public VipContract.View2 getView() {
        return view;
    }
}
