/*
 * Handles the account requests for LoginContract.LoginModel2: registration, sending a verification
 * code and login. Each is a direct call to the Retrofit UserService from the repository manager,
 * returned unchanged as an Observable. Gson and Application are held until onDestroy clears them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.LoginContract;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.LoginPost;
import com.talvivik.xband.mvp.model.entity.postBean.SendVerifyCodePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SignUpPost;

import io.reactivex.Observable;

public class SignUpModel extends BaseModel implements LoginContract.LoginModel2 {
    private Gson gson;
    private Application application;

    public SignUpModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<Object, Object>> signUp(SignUpPost userData) {
        // Backed by UserService.register. Both BaseJson type slots are Object, so only the
        // response status is available to the caller.
        return mRepositoryManager.obtainRetrofitService(UserService.class).register(userData);
    }


    @Override
    public Observable<BaseJson<Object, Object>> sendVerifyCode(SendVerifyCodePostBean sendVerifyCodePostBean) {
        // Requests a verification code. Like registration, the response carries no typed payload
        // in either slot.
        return mRepositoryManager.obtainRetrofitService(UserService.class).sendVerifyCode(sendVerifyCodePostBean);
    }

    @Override
    public Observable<BaseJson<Object, LoginResultBean>> login(LoginPost data) {
        // Unlike the other two calls, login returns its LoginResultBean in BaseJson's second type
        // slot, with the first left as Object.
        return mRepositoryManager.obtainRetrofitService(UserService.class).login(data);
    }
}
