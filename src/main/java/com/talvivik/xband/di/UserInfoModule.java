/*
 * Carries an account-binding view for injection and passes a user-info model through as the
 * account-binding contract model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.AccountBindingContract;
import com.talvivik.xband.mvp.model.UserInfoModel;

public class UserInfoModule {

    private AccountBindingContract.AccountBindingView view;

    public UserInfoModule(AccountBindingContract.AccountBindingView view) {
        this.view = view;
    }

    public AccountBindingContract.AccountBindingView getView() {
        return view;
    }

    /**
     * The argument itself comes back, with no copy or wrapping.
     */
    public AccountBindingContract.AccountBindingModel provideUserInfoModel(UserInfoModel model) {
        return model;
    }
}
