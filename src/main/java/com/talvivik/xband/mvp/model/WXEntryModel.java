/*
 * Network side of WeiXin sign-in and binding: getWeiXinToken exchanges an authorization code for a
 * token, while loginWeiXin and bindWeiXin post their beans, all through WeiXinService from the
 * repository manager. The token reply is a bare WXTokenResponseBean, whereas login and bind
 * replies are wrapped in BaseJson.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.WeiXinContract;
import com.talvivik.xband.mvp.model.api.WeiXinService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.WXTokenResponseBean;
import com.talvivik.xband.mvp.model.entity.postBean.WeiXinBindPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.WeiXinLoginPostBean;

import io.reactivex.Observable;

public class WXEntryModel extends BaseModel implements WeiXinContract.Model {

    private Gson gson;
    private Application application;

    public WXEntryModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<WXTokenResponseBean> getWeiXinToken(String appId, String appSecret, String code) {
        // The fixed grant type authorization_code makes this the OAuth 2.0 code exchange, so code
        // must be the one-time code from the authorization step, with appId and appSecret
        // identifying the app.
        return mRepositoryManager.obtainRetrofitService(WeiXinService.class)
                .getAccessToken(appId, appSecret, code, "authorization_code");
    }

    @Override
    public Observable<BaseJson<Object, LoginResultBean>> loginWeiXin(WeiXinLoginPostBean weiXinLoginPostBean) {
        // The login result sits in BaseJson's second type parameter, with Object as the first.
        return mRepositoryManager.obtainRetrofitService(WeiXinService.class)
                .loginWeiXin(weiXinLoginPostBean);
    }

    @Override
    public Observable<BaseJson<Object, Object>> bindWeiXin(WeiXinBindPostBean weiXinBindPostBean) {
        return mRepositoryManager.obtainRetrofitService(WeiXinService.class)
                .bindWeiXin(weiXinBindPostBean);
    }
}
