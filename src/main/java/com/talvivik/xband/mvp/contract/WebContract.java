package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * The web page screen loads its url in its own WebView, so Model and View add nothing to IModel
 * and IView.
 */
public interface WebContract {

    interface View extends IView {

    }

    interface Model extends IModel {

    }
}
