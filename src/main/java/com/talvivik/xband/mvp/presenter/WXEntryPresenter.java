/*
 * Handles WeChat authorization through three model requests. loadWeixinToken sends an
 * authorization code with the app id and secret and hands the returned refresh token to the view's
 * loginOrBindWeixin. loginWithWeixin signs in with a code and stores the returned uid and sign in
 * AppPreferences. bindWeixin sends the uid and sign already stored there together with a code.
 * Each request runs on an IO thread with up to two retries and reports on the main thread, and the
 * login and bind paths close the screen with RESULT_OK after a delay whatever the outcome.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.app.utils.WXUtil;
import com.talvivik.xband.mvp.contract.WeiXinContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.WXTokenResponseBean;
import com.talvivik.xband.mvp.model.entity.postBean.WeiXinBindPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.WeiXinLoginPostBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 处理微信的回调
 */
public class WXEntryPresenter extends BasePresenter<WeiXinContract.Model, WeiXinContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader repositoryManager;
    private com.jess.arms.integration.AppManager imageLoader;

    public WXEntryPresenter(WeiXinContract.Model model, WeiXinContract.View rootView, RxErrorHandler errorHandler,
            Application application, com.jess.arms.http.imageloader.ImageLoader repositoryManager, com.jess.arms.integration.AppManager imageLoader) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.repositoryManager = repositoryManager;
        this.imageLoader = imageLoader;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.imageLoader = null;
        this.repositoryManager = null;
        this.application = null;
    }

    public void loadWeixinToken(String code) {
        // The app id and secret come from WXUtil and travel in the same request as the code.
        final String appId = WXUtil.getAppId();
        final String appSecret = WXUtil.getAppSecret();

        mModel.getWeiXinToken(appId, appSecret, code)
                // 指定 事件产生的线程
                .subscribeOn(Schedulers.io())
                // 失败重试
                .retryWhen(new RetryWithDelay(2, 1))
                // 指定 map 转换和回执处理的线程
                .subscribeOn(AndroidSchedulers.mainThread())
                // 指定 响应处理的线程
                .observeOn(AndroidSchedulers.mainThread())
                // 当 View 和 Activity声明周期一致
                .compose(RxLifecycleUtils.bindToView(mRootView))
                // 订阅
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {

                    @Override
                    public void onNext(Object s) {
                        handleTokenResponse((WXTokenResponseBean) s);
                    }

                    private void handleTokenResponse(WXTokenResponseBean s) {
                        // Success is judged only by errcode being null; any non-null errcode,
                        // including 0, takes the failure branch and shows errmsg.
                        if (s.getErrcode() == null) {
                            String openId = s.getOpenid();
                            String accessToken = s.getAccess_token();
                            String refreshToken = s.getRefresh_token();


                            // Only the refresh token is forwarded to the view.
                            mRootView.loginOrBindWeixin(refreshToken);
                        } else {
                            mRootView.showMessage("获取微信 token 失败: " + s.getErrmsg());
                        }
                    }
                });
    }

    /**
     * 微信登录
     */
    public void loginWithWeixin(String code) {
        String installationId = AppUtil.getInstallationId(application);
        // The login body pairs the installation id from AppUtil with the code passed in.
        WeiXinLoginPostBean postBean = new WeiXinLoginPostBean(installationId, code);
        mModel.loginWeiXin(postBean)
                // 指定 事件产生的线程
                .subscribeOn(Schedulers.io())
                // 失败重试
                .retryWhen(new RetryWithDelay(2, 1))
                // 指定 map 转换和回执处理的线程
                .subscribeOn(AndroidSchedulers.mainThread())
                // 指定 响应处理的线程
                .observeOn(AndroidSchedulers.mainThread())
                // 当 View 和 Activity声明周期一致
                .compose(RxLifecycleUtils.bindToView(mRootView))
                // 订阅
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {

                    @Override
                    public void onNext(Object s) {
                        handleLoginResult((BaseJson<Object, LoginResultBean>) s);
                    }

                    private void handleLoginResult(BaseJson<Object, LoginResultBean> s) {
                        if (s.isSuccess()) {
                            // getResult is dereferenced without a null check, so a success
                            // response must carry a result object.
                            String userUid = s.getResult().getUserUid();
                            String userSign = s.getResult().getUserSign();
                            // Login flag, uid and sign are written before the screen closes, so
                            // later readers such as bindWeixin's AppPreferences lookups see them.
                            AppPreferences.setLogin(application, true);
                            AppPreferences.setUserUid(application, userUid);
                            AppPreferences.setUserSign(application, userSign);

                            // WXUtil.authPending is a static flag: true after a successful login,
                            // false after a failed one.
                            WXUtil.authPending = true;
                            mRootView.showMessage("登录成功");
                        } else {
                            WXUtil.authPending = false;
                            mRootView.showMessage("登录失败: " + s.getStatusMsg());
                        }
                        // 结束
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The view may have been released during the delay; in that case
                                // setResultCode and killMyself are skipped.
                                if (mRootView == null) return;
                                // RESULT_OK is set on both success and failure; the outcome shows
                                // only in the message, the stored preferences and authPending.
                                mRootView.setResultCode(Activity.RESULT_OK);
                                mRootView.killMyself();
                            }
                        }, 1000);
                    }
                });

    }

    /**
     * 绑定微信
     */
    public void bindWeixin(String code) {
        String installationId = AppUtil.getInstallationId(application);
        // Uid and sign are read from AppPreferences, so binding relies on a login having stored
        // them earlier.
        String userSign = AppPreferences.getUserSign(application);
        String userUid = AppPreferences.getUserUid(application);

        WeiXinBindPostBean postBean = new WeiXinBindPostBean(installationId, userUid, userSign, code);
        mModel.bindWeiXin(postBean)
                // 指定 事件产生的线程
                .subscribeOn(Schedulers.io())
                // 失败重试
                .retryWhen(new RetryWithDelay(2, 1))
                // 指定 map 转换和回执处理的线程
                .subscribeOn(AndroidSchedulers.mainThread())
                // 指定 响应处理的线程
                .observeOn(AndroidSchedulers.mainThread())
                // 当 View 和 Activity声明周期一致
                .compose(RxLifecycleUtils.bindToView(mRootView))
                // 订阅
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {

                    @Override
                    public void onNext(Object s) {
                        handleBindResult((BaseJson<Object, Object>) s);
                    }

                    private void handleBindResult(BaseJson<Object, Object> s) {
                        if (s.isSuccess()) {
                            mRootView.showMessage("微信绑定成功");
                        } else {
                            mRootView.showMessage("微信绑定失败: " + s.getStatusMsg());
                        }
                        // 结束
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mRootView == null) return;
                                mRootView.setResultCode(Activity.RESULT_OK);
                                mRootView.killMyself();
                            }
                        }, 500);
                    }
                });

    }
}
