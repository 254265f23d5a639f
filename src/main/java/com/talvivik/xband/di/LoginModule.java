/*
 * Holds the LoginContract2.View for getView; provideLoginModel returns the given LoginModel
 * unchanged, typed as LoginContract2.Model. Neither method checks for null.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.LoginContract2;
import com.talvivik.xband.mvp.model.LoginModel;

public class LoginModule {

    private LoginContract2.View view;

    public LoginModule(LoginContract2.View view) {
        this.view = view;
    }

    public LoginContract2.View getView() {
        return view;
    }

    public LoginContract2.Model provideLoginModel(LoginModel model) {
        return model;
    }
}
