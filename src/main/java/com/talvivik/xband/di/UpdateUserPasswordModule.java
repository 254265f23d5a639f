/*
 * Carries a password-update view for injection and exposes a concrete model under its contract
 * interface.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.UpdatePasswordContract;
import com.talvivik.xband.mvp.model.UpdateUserPasswordModel;

public class UpdateUserPasswordModule {

    private UpdatePasswordContract.UpdatePasswordView view;

    public UpdateUserPasswordModule(UpdatePasswordContract.UpdatePasswordView view) {
        this.view = view;
    }

    public UpdatePasswordContract.UpdatePasswordView getView() {
        return view;
    }

    /**
     * Returns the same instance unchanged; this compiles only because the concrete model
     * implements the contract's model type.
     */
    public UpdatePasswordContract.UpdatePasswordModel provideUpdateUserPasswordModel(UpdateUserPasswordModel model) {
        return model;
    }
}
