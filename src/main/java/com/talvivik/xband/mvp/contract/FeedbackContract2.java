/*
 * Declares feedback submission: the model sends a FeedBackPostBean and returns an Observable of
 * BaseJson, while the view adds nothing to IView.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.FeedBackPostBean;

import io.reactivex.Observable;

public interface FeedbackContract2 {


    interface Model extends IModel {

        Observable<BaseJson<Object, Object>> submitFeedback(FeedBackPostBean feedBackPostBean);

    }

    interface View extends IView {

    }
}
