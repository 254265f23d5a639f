/*
 * Holds the LoginContract.LoginView for getSignUpView; provideSignUpModel returns its SignUpModel
 * argument unchanged.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.LoginContract;
import com.talvivik.xband.mvp.model.SignUpModel;

public class SignUpModule {

    private LoginContract.LoginView view;

    public SignUpModule(LoginContract.LoginView view) {
        this.view = view;
    }

    /**
     * These methods are package-private, so only code in com.talvivik.xband.di, such as its
     * factories, can call them.
     */
    LoginContract.LoginView getSignUpView() {
        return view;
    }

    LoginContract.LoginModel2 provideSignUpModel(SignUpModel model) {
        return model;
    }
}
