/*
 * Pairs a feedback view and model that add nothing to IView or IModel.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface FeedbackContract {
    interface FeedbackView extends IView {

    }

    //Model层定义接口
    interface FeedbackModel extends IModel {

    }
}
