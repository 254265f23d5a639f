/*
 * Holds the user info view given at construction and passes an AboutMeModel through unchanged,
 * typed as the user info model contract.
 */
package com.talvivik.xband.di.module;

import com.talvivik.xband.mvp.contract.UserInfoContract;
import com.talvivik.xband.mvp.model.AboutMeModel;

public class AboutMeModule {

    private UserInfoContract.UserInfoView view;

    public AboutMeModule(UserInfoContract.UserInfoView view) {
        this.view = view;
    }

    public UserInfoContract.UserInfoView getView() {
        return view;
    }

    public UserInfoContract.UserInfoModel2 provideAboutMeModel(AboutMeModel model) {
        return model;
    }
}
