/*
 * Sends SMS verification codes of a caller-chosen type and passes entered codes back to the view.
 * sendVerifyCode builds the request from the installation id, phone number and type, runs it off
 * the main thread with retries, and calls onVerifySuccess when the server accepts it.
 * verifySmsCode does no network work; it only forwards the phone number and code to
 * showVerifyResult.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.VerifyCodeContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.SendVerifyCodePostBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 短信验证码Presenter
 */
public class SmsVerifyPresenter extends BasePresenter<VerifyCodeContract.VerifyCodeModel, VerifyCodeContract.VerifyCodeView> {
    //RxJava 错误处理管理类
    private RxErrorHandler errorHandler;
    //上下文
    private Application application;
    private com.jess.arms.integration.AppManager appManager;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;

    public SmsVerifyPresenter(VerifyCodeContract.VerifyCodeModel model, VerifyCodeContract.VerifyCodeView rootView,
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
     * verifyCodeType is passed through as given, unlike the sign-up flow, which fixes it; the
     * caller must supply a value the server accepts.
     */
    public void sendVerifyCode(String phone, int verifyCodeType) {
        String installationId = AppUtil.getInstallationId(application);
        SendVerifyCodePostBean postBean = new SendVerifyCodePostBean(installationId, phone, verifyCodeType);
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
                            // Called when the server accepts the send request, not after any code
                            // has been checked; a rejection shows the server's status message
                            // instead.
                            mRootView.onVerifySuccess();
                        } else {
                            mRootView.showMessage("发送短信验证码失败: " + baseJson.getStatusMsg());
                        }
                    }
                });
    }

    public void verifySmsCode(String phone, String smsCode) {
        // Synchronous and local: nothing is sent to the server here, and the call requires the
        // view to still be attached.
        mRootView.showVerifyResult(phone, smsCode);
    }
}
