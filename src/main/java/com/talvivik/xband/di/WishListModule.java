/*
 * Keeps the SubmitWishContract.View passed at construction for getView(). provideWishListModel
 * returns the WishListModel it receives, typed as the contract's Model and otherwise unchanged.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.SubmitWishContract;
import com.talvivik.xband.mvp.model.WishListModel;

public class WishListModule {

    private SubmitWishContract.View view;

    public WishListModule(SubmitWishContract.View view) {
        this.view = view;
    }

    SubmitWishContract.View getView() {
        return view;
    }

    SubmitWishContract.Model provideWishListModel(WishListModel model) {
        return model;
    }
}
