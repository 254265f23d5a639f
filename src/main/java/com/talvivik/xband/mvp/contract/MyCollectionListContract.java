package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * The collections screen only holds the two instrument tabs; each tab loads its own list, so
 * Model and View add nothing to IModel and IView.
 */
public interface MyCollectionListContract {

    interface View extends IView {

    }

    interface Model extends IModel {

    }
}
