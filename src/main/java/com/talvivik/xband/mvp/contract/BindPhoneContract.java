/*
 * Declares phone binding through two model calls, one sending a verification code and one binding
 * the phone, each returning an Observable of BaseJson; the view adds a single startCountdown hook.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.BindUserPhonePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SendVerifyCodePostBean;

import io.reactivex.Observable;

public interface BindPhoneContract {

    interface View extends IView {
        void startCountdown();
    }

    interface Model extends IModel {

        Observable<BaseJson<Object, Object>> sendVerifyCode(SendVerifyCodePostBean post);

        Observable<BaseJson<Object, Object>> bindUserPhone(BindUserPhonePostBean post);

    }

}
