/*
 * Supplies a web view and model for injection: the view comes from the constructor, and the model
 * argument returns unchanged as WebContract.Model.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.WebContract;
import com.talvivik.xband.mvp.model.WebActivityModel;

public class WebActivityModule {

    private WebContract.View view;

    public WebActivityModule(WebContract.View view) {
        this.view = view;
    }

    public WebContract.View getView() {
        return view;
    }

    public WebContract.Model provideWebActivityModel(WebActivityModel model) {
        return model;
    }
}
