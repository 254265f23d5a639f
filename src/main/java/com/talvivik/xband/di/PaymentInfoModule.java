/*
 * Holds the VipPackageContract.VipPackageView passed to the constructor and returns that same
 * object, which may be null, from getView.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.VipPackageContract;

public class PaymentInfoModule {

    private VipPackageContract.VipPackageView view;

    public PaymentInfoModule(VipPackageContract.VipPackageView view) {
        this.view = view;
    }

    public VipPackageContract.VipPackageView getView() {
        return view;
    }
}
