/*
 * The model posts a SaveAppPost and returns an Observable of BaseJson; the view gets an onAppSaved
 * callback and supplies an RxPermissions instance through getPageHelper.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.SaveAppPost;

import io.reactivex.Observable;

public interface SaveAppContract {

    interface View extends IView {

        void onAppSaved();

        RxPermissions getPageHelper();

    }

    interface Model extends IModel {

        Observable<BaseJson<String, Object>> saveApp(SaveAppPost post);

    }
}
