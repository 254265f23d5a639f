/*
 * Declares wish submission: the model sends a SubmitWishPostBean and returns an Observable of
 * BaseJson, while the view adds nothing to IView.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.SubmitWishPostBean;

import io.reactivex.Observable;

public interface SubmitWishContract {

    interface View extends IView {

    }

    interface Model extends IModel {

        Observable<BaseJson<Object, Object>> submitWish(SubmitWishPostBean post);

    }

}
