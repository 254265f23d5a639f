/*
 * Nests View and Model interfaces; neither adds anything beyond IView and IModel.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface DrumFirstClassContract {
    interface View extends IView {

    }

    //Model层定义接口
    interface Model extends IModel {

    }
}
