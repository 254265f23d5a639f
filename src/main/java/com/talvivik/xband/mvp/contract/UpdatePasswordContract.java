/*
 * Declares a password change whose model sends one update request, with a BaseJson reply carrying
 * no typed data, and whose view only shows an int countdown.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.UpdatePasswordPostBean;

import io.reactivex.Observable;

public interface UpdatePasswordContract {
    interface UpdatePasswordView extends IView {

        void showCountdown(int second);

    }

    //Model层定义接口
    interface UpdatePasswordModel extends IModel {
        Observable<BaseJson<Object,Object>>  updatePassword(UpdatePasswordPostBean updatePasswordPostBean);
    }
}
