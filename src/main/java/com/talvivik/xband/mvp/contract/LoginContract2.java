/*
 * Declares login through two model calls, one taking a LoginPost and one a WeiboLoginPostBean.
 * Both return an Observable of BaseJson whose second type argument is LoginResultBean. The view
 * can launch an Intent with a request code.
 */
package com.talvivik.xband.mvp.contract;

import android.content.Intent;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.LoginPost;
import com.talvivik.xband.mvp.model.entity.postBean.WeiboLoginPostBean;

import io.reactivex.Observable;

public interface LoginContract2 {

    interface View extends IView {

        void launchIntent(Intent intent, int requestCode);

    }

    interface Model extends IModel {

        Observable<BaseJson<Object, LoginResultBean>> login(LoginPost loginPost);

        Observable<BaseJson<Object, LoginResultBean>> loginWeibo(WeiboLoginPostBean post);

    }

}
