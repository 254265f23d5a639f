/*
 * Declares verify-code sending. The model posts the request and gets an untyped BaseJson reply,
 * and the view either shows a result string with an error message or reports success.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.SendVerifyCodePostBean;

import io.reactivex.Observable;

public interface VerifyCodeContract {
    interface VerifyCodeView extends IView {

        void showVerifyResult(String content, String errorMsg);

        void onVerifySuccess();
    }

    //Model层定义接口
    interface VerifyCodeModel extends IModel {
        Observable<BaseJson<Object,Object>> sendVerifyCode(SendVerifyCodePostBean postBean);

    }
}
