/*
 * Holds the VerifyCodeContract.VerifyCodeView for getSmsVerifyView; provideSmsVerifyModel returns
 * its SmsVerifyModel argument unchanged. Both methods are package-private, reachable only from the
 * di package.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.VerifyCodeContract;
import com.talvivik.xband.mvp.model.SmsVerifyModel;

public class SmsVerifyModule {

    private VerifyCodeContract.VerifyCodeView view;

    public SmsVerifyModule(VerifyCodeContract.VerifyCodeView view) {
        this.view = view;
    }

    VerifyCodeContract.VerifyCodeView getSmsVerifyView() {
        return view;
    }

    VerifyCodeContract.VerifyCodeModel provideSmsVerifyModel(SmsVerifyModel model) {
        return model;
    }
}
