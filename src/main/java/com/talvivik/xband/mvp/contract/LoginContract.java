/*
 * Declares the model's login, sign-up and verify-code calls and two view callbacks, one for login
 * success and one for each countdown tick.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.LoginPost;
import com.talvivik.xband.mvp.model.entity.postBean.SendVerifyCodePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SignUpPost;

import io.reactivex.Observable;

public interface LoginContract {
    interface LoginView extends IView {
        void onLoginSuccess();

        void showCountdown(int second);
    }

    //Model层定义接口
    interface LoginModel2 extends IModel {
        /**
         * Unlike the other two calls, login returns its result in BaseJson's second type argument
         * and leaves the first as Object.
         */
        Observable<BaseJson<Object,LoginResultBean>> login(LoginPost loginPostBean);

        Observable<BaseJson<Object,Object>> sendVerifyCode(SendVerifyCodePostBean postBean);

        Observable<BaseJson<Object,Object>> signUp(SignUpPost signUpPost);
    }
}
