/*
 * Backs phone binding with two UserService requests, sending a verification code and binding the
 * phone number, each built from a post bean and returned as an unsubscribed Observable.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.BindPhoneContract;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.BindUserPhonePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SendVerifyCodePostBean;

import io.reactivex.Observable;

public class BindUserPhoneModel extends BaseModel implements BindPhoneContract.Model {

    private Gson gson;
    private Application application;

    public BindUserPhoneModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseJson<Object, Object>> sendVerifyCode(SendVerifyCodePostBean sendVerifyCodePostBean) {
        // Both calls are typed BaseJson<Object, Object>, so callers get no typed payload and rely
        // on the response wrapper alone.
        return mRepositoryManager.obtainRetrofitService(UserService.class).sendVerifyCode(sendVerifyCodePostBean);
    }

    @Override
    public Observable<BaseJson<Object, Object>> bindUserPhone(BindUserPhonePostBean bindUserPhonePostBean) {
        // The bean goes straight to the service; the phone number and code are not checked here.
        return mRepositoryManager.obtainRetrofitService(UserService.class).bindUserPhone(bindUserPhonePostBean);
    }
}
