/*
 * Drives sign-up: it registers an account, logs straight in with the same credentials and stores
 * the session in AppPreferences, and separately requests the sign-up SMS code. signUp saves the
 * account and password and calls login only after a successful registration. login shows a loading
 * indicator for the life of its request. On success it writes the login flag, user uid and user
 * sign, then closes the page half a second later. Errors that outlast the retries go to the shared
 * RxErrorHandler, while server rejections show the status message.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.constant.SendVerifyCodeTypeEnum;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.LoginContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.LoginPost;
import com.talvivik.xband.mvp.model.entity.postBean.SendVerifyCodePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SignUpPost;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 注册页 Presenter
 */
public class SignUpPresenter extends BasePresenter<LoginContract.LoginModel2, LoginContract.LoginView> {
    //RxJava 错误处理管理类
    private RxErrorHandler errorHandler;
    //上下文
    private Application application;
    private com.jess.arms.integration.AppManager appManager;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;

    public SignUpPresenter(LoginContract.LoginModel2 model, LoginContract.LoginView rootView,
                           RxErrorHandler handler, Application application,
                           com.jess.arms.http.imageloader.ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 注册
     */
    public void signUp(String account, String password, String verifyCode, @Nullable String inviteCode) {
        String installationId = AppUtil.getInstallationId(application);
        SignUpPost signUpPost = new SignUpPost(installationId, account, password, verifyCode, inviteCode);

        mModel.signUp(signUpPost)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {

                    @Override
                    public void onNext(Object o) {
                        handleSignUpResult((BaseJson) o);
                    }

                    public void handleSignUpResult(BaseJson<Object,Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            mRootView.showMessage("注册成功");
                            //保存密码
                            AppPreferences.saveAccount(application, account, password);
                            //登录
                            login(account, password);
                        } else {
                            mRootView.showMessage("注册失败: " + baseJson.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * 登录
     */
    public void login(String account, String password) {
        String installationId = AppUtil.getInstallationId(application);
        LoginPost loginPost = new LoginPost(installationId, account, password);
        mModel.login(loginPost)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        //显示进度条
                        mRootView.showLoading();
                    }
                }).doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                mRootView.hideLoading();
            }
        }).compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleLoginResult((BaseJson) o);
                    }

                    public void handleLoginResult(BaseJson<Object, LoginResultBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            // The uid and sign come from getResult(), the LoginResultBean part of
                            // the response. All three preferences are written before the delayed
                            // close is scheduled.
                            String userUid = baseJson.getResult().getUserUid();
                            String userSign = baseJson.getResult().getUserSign();
                            AppPreferences.setLogin(application, true);
                            AppPreferences.setUserUid(application, userUid);
                            AppPreferences.setUserSign(application, userSign);
                            // The Handler posts to the main looper because onNext is observed on
                            // the main thread. The 500 ms delay keeps the page open briefly before
                            // it reports RESULT_OK and finishes, and the null check covers a view
                            // released in the meantime.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRootView == null) return;
                                    mRootView.showCountdown(Activity.RESULT_OK);
                                    mRootView.killMyself();
                                }
                            }, 500);
                        } else {
                            // A rejected login explicitly clears the flag, so a true value left
                            // from an earlier session does not survive.
                            AppPreferences.setLogin(application, false);
                            mRootView.showMessage("登录失败: " + baseJson.getStatusMsg());
                        }
                    }
                });
    }


    /**
     * 发送注册验证码
     */
    public void sendSignUpCode(String phone) {
        String installationId = AppUtil.getInstallationId(application);
        // The request type is fixed to SendVerifyCodeTypeEnum.SIGN_UP, whereas SmsVerifyPresenter
        // takes the type as a parameter.
        SendVerifyCodePostBean postBean = new SendVerifyCodePostBean(installationId, phone, SendVerifyCodeTypeEnum.SIGN_UP.getValue());
        mModel.sendVerifyCode(postBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 1))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleSendCodeResult((BaseJson) o);
                    }

                    public void handleSendCodeResult(BaseJson<Object,Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            // A sent code is reported to the view through onLoginSuccess(); a
                            // rejection shows the server's status message instead.
                            mRootView.onLoginSuccess();
                        } else {
                            mRootView.showMessage("发送短信验证码失败: " + baseJson.getStatusMsg());
                        }
                    }
                });
    }
}
