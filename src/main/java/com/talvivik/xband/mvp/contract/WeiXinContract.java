/*
 * The model can fetch a WeChat token from a URL with an app key and secret, and can log in or bind
 * through separate posts. The view shows messages, sets a result code and starts login or binding
 * from a refresh token.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.WXTokenResponseBean;
import com.talvivik.xband.mvp.model.entity.postBean.WeiXinBindPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.WeiXinLoginPostBean;

import io.reactivex.Observable;

public interface WeiXinContract {

    interface View extends IView {

        void showMessage(String msg);

        void setResultCode(int code);

        void loginOrBindWeixin(String refreshToken);

    }

    interface Model extends IModel {

        Observable<BaseJson<Object, LoginResultBean>> loginWeiXin(WeiXinLoginPostBean post);

        /**
         * Unlike the other two calls, the response is a bare WXTokenResponseBean, not wrapped in
         * BaseJson.
         */
        Observable<WXTokenResponseBean> getWeiXinToken (String url, String appKey, String appSecret);

        Observable<BaseJson<Object, Object>> bindWeiXin(WeiXinBindPostBean post);

    }

}
