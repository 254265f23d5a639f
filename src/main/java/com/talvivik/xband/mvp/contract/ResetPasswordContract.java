/*
 * Declares a password reset whose model sends one reset request with a BaseJson reply carrying no
 * typed data, and whose view only shows an int countdown.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.ResetPasswordPostBean;

import io.reactivex.Observable;

public interface ResetPasswordContract {
    interface ResetPasswordView extends IView {

        void showCountdown(int time);

    }

    //Model层定义接口
    interface ResetPasswordModel2 extends IModel {
        Observable<BaseJson<Object,Object>> resetPassword(ResetPasswordPostBean resetPasswordPostBean);
    }
}
