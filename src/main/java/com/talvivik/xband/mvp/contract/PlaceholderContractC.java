/*
 * Pairs a Model and a View that add nothing to IModel and IView.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface PlaceholderContractC {


    interface Model extends IModel {



    }

    interface View extends IView {

    }
}
