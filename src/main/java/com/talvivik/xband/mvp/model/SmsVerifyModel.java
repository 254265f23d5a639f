/*
 * Sends an SMS verification code request by forwarding the post bean to the UserService obtained
 * from the repository manager and returning that service's Observable. The Gson and Application
 * references are kept until onDestroy clears them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.VerifyCodeContract;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.SendVerifyCodePostBean;

import io.reactivex.Observable;

public class SmsVerifyModel extends BaseModel implements VerifyCodeContract.VerifyCodeModel {

    private Gson gson;
    private Application application;

    public SmsVerifyModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs before this model drops its own references, so afterwards it holds
        // no Application.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseJson<Object, Object>> sendVerifyCode(SendVerifyCodePostBean sendVerifyCodePostBean) {
        // No request goes out here; the call runs when the returned Observable is subscribed.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .sendVerifyCode(sendVerifyCodePostBean);
    }
}
