/*
 * Pairs an About view and model; neither adds anything to IView or IModel.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface AboutContract {
    interface AboutView extends IView {

    }

    //Model层定义接口
    interface AboutModel extends IModel {

    }
}
