/*
 * Signs the user in with either a username and password or a Weibo access token, and can open the
 * sign-up screen. Both login paths send the installation id with the credentials on the io
 * scheduler and show loading while the request runs. On success they store the login flag, user
 * uid and user sign in AppPreferences, where other presenters read them for later requests. The
 * screen closes 500 ms after the reply: for account login only on success, and for Weibo login
 * after any reply that arrives.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.LoginContract2;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.LoginPost;
import com.talvivik.xband.mvp.model.entity.postBean.WeiboLoginPostBean;
import com.talvivik.xband.mvp.ui.activity.SignUpActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class LoginPresenter extends BasePresenter<LoginContract2.Model, LoginContract2.View> {

    private RxErrorHandler errorHandler;
    private com.jess.arms.integration.AppManager appManager;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private Application application;

    public LoginPresenter(LoginContract2.Model model, LoginContract2.View view, RxErrorHandler errorHandler,
                          Application application, com.jess.arms.http.imageloader.ImageLoader imageLoader,
                          com.jess.arms.integration.AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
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
     * Builds the intent from the application context and hands it to the view's launchIntent
     * together with the value 1000.
     */
    public void goToSignUp() {
        Intent intent = new Intent(application, SignUpActivity.class);
        mRootView.launchIntent(intent, 1000);
    }

    /**
     * 使用账号登录
     *
     * @param username 用户名
     * @param password 密码
     */
    public void login(final String username, final String password) {
        String deviceId = AppUtil.getInstallationId(application);
        LoginPost postBody = new LoginPost(deviceId, username, password);

        // The request is subscribed on the io scheduler, because the subscribeOn closest to the
        // source decides where subscription happens. onNext runs on the main thread because of
        // observeOn. Up to two retries are made, two seconds apart, before the error goes to
        // errorHandler.
        mModel.login(postBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    // Loading is shown on subscribe and hidden in doAfterTerminate, which runs
                    // after both success and error.
                    mRootView.showLoading();
                }).doAfterTerminate(() -> {
                    mRootView.hideLoading();
                }).compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object, LoginResultBean>>(errorHandler) {
                    @Override
                    public void onNext(BaseJson<Object, LoginResultBean> result) {
                        // On success, the login flag and both identifiers are written before the
                        // user is told, so any later read of AppPreferences sees the new session.
                        // On failure, the flag is explicitly set to false.
                        if (result.isSuccess()) {
                            String userId = result.getResult().getUserUid();
                            String userSign = result.getResult().getUserSign();
                            AppPreferences.setLogin(application, true);
                            AppPreferences.setUserUid(application, userId);
                            AppPreferences.setUserSign(application, userSign);
                            mRootView.showMessage("登录成功");
                            // new Handler() binds to the current thread's Looper, which is the
                            // main thread here because of observeOn. So killMyself runs on the
                            // main thread 500 ms later, after the message has been shown.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The presenter may be destroyed during those 500 ms, leaving
                                    // the view null, so the task checks before closing the screen.
                                    if (mRootView == null) return;
                                    mRootView.killMyself();
                                }
                            }, 500);
                        } else {
                            AppPreferences.setLogin(application, false);
                            mRootView.showMessage("登录失败: " + result.getStatusMsg());
                        }
                    }
                });
    }

    /***
     * 使用微博登录
     * @param accessToken weibo access token
     */
    public void weiboLogin(String accessToken) {
        // Same flow as login, but with a Weibo token and a one-second retry delay. A failure
        // reported by the server leaves the login flag unchanged.
        String deviceId = AppUtil.getInstallationId(application);
        WeiboLoginPostBean postBody = new WeiboLoginPostBean(deviceId, accessToken);

        mModel.loginWeibo(postBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    mRootView.showLoading();
                }).doAfterTerminate(() -> {
                    mRootView.hideLoading();
                }).compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object, LoginResultBean>>(errorHandler) {
                    @Override
                    public void onNext(BaseJson<Object, LoginResultBean> result) {
                        if (result.isSuccess()) {
                            String userId = result.getResult().getUserUid();
                            String userSign = result.getResult().getUserSign();
                            AppPreferences.setLogin(application, true);
                            AppPreferences.setUserUid(application, userId);
                            AppPreferences.setUserSign(application, userSign);
                            mRootView.showMessage("登录成功");
                        } else {
                            mRootView.showMessage("登录失败: " + result.getStatusMsg());
                        }
                        // This runs after both branches, so the screen closes 500 ms after any
                        // reply that arrives. Errors handled by errorHandler never reach this
                        // point and leave the screen open.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mRootView == null) return;
                                mRootView.killMyself();
                            }
                        }, 500);
                    }
                });
    }
}
