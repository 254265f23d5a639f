/*
 * Sends login requests and hands back the server's result as unsubscribed Observables: the
 * standard login through UserService and the Weibo login through AppService.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.LoginContract2;
import com.talvivik.xband.mvp.model.api.AppService;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.LoginPost;
import com.talvivik.xband.mvp.model.entity.postBean.WeiboLoginPostBean;

import io.reactivex.Observable;

public class LoginModel extends BaseModel implements LoginContract2.Model {

    private Gson gson;
    private Application application;

    public LoginModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<Object, LoginResultBean>> login(LoginPost loginPost) {
        // The LoginResultBean is carried in BaseJson's second type slot, and the first slot is
        // untyped.
        return mRepositoryManager.obtainRetrofitService(UserService.class).login(loginPost);
    }

    @Override
    public Observable<BaseJson<Object, LoginResultBean>> loginWeibo(WeiboLoginPostBean weiboLoginPostBean) {
        // Weibo login uses a different service interface from the standard login but yields the
        // same response type, so callers can handle both results alike.
        return mRepositoryManager.obtainRetrofitService(AppService.class).loginWeibo(weiboLoginPostBean);
    }
}
