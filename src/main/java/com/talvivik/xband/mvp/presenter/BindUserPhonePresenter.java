/*
 * Runs the phone-binding flow in two steps. sendVerifyCode asks the server to text a code for the
 * BIND_PHONE purpose, and bindUserPhone submits the phone and that code along with the stored uid
 * and sign. Both build a post bean with the installation id, run the request on the io scheduler,
 * retry up to twice a second apart and pass transport errors to errorHandler. Server failures show
 * the status text with a prefix. The view drives the order: a successful send starts its
 * countdown, and a successful bind closes it.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.constant.SendVerifyCodeTypeEnum;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.BindPhoneContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.BindUserPhonePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SendVerifyCodePostBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class BindUserPhonePresenter extends BasePresenter<BindPhoneContract.Model, BindPhoneContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public BindUserPhonePresenter(BindPhoneContract.Model model, BindPhoneContract.View rootView
            , RxErrorHandler errorHandler, Application application, com.jess.arms.http.imageloader.ImageLoader imageLoader,
            com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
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
     * Sends no uid or sign, so it works without a stored session. The phone string goes to the
     * server unchecked.
     */
    public void sendVerifyCode(String phone) {
        final String installationId = AppUtil.getInstallationId(application);
        SendVerifyCodePostBean postBean = new SendVerifyCodePostBean(
                installationId, phone, SendVerifyCodeTypeEnum.BIND_PHONE.getValue());
        // retryWhen comes after observeOn here, but subscribeOn(io) still moves each resubscribed
        // request onto the io scheduler.
        mModel.sendVerifyCode(postBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 1))
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson>(errorHandler) {
                    @Override
                    public void onNext(BaseJson baseJson) {
                        handleResult(baseJson);
                    }

                    public void handleResult(BaseJson<Object, Object> baseJson) {
                        // The countdown starts only on success, so a failed send does not start
                        // it.
                        if (!baseJson.isSuccess()) {
                            BindUserPhonePresenter.this.mRootView.showMessage("发送短信验证码失败: " + baseJson.getStatusMsg());
                        } else {
                            BindUserPhonePresenter.this.mRootView.startCountdown();
                        }
                    }
                });
    }

    /**
     * Reads uid and sign from AppPreferences without checking login state or emptiness. verifyCode
     * is expected to be the code sent by an earlier sendVerifyCode.
     */
    public void bindUserPhone(String phone, String verifyCode) {
        final String installationId = AppUtil.getInstallationId(application);
        String uid = AppPreferences.getUserUid(application);
        String sign = AppPreferences.getUserSign(application);
        BindUserPhonePostBean postBean = new BindUserPhonePostBean(installationId, uid, sign, phone, verifyCode);
        mModel.bindUserPhone(postBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 1))
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson>(errorHandler) {
                    @Override
                    public void onNext(BaseJson baseJson) {
                        handleResult(baseJson);
                    }

                    public void handleResult(BaseJson<Object, Object> baseJson) {
                        if (!baseJson.isSuccess()) {
                            BindUserPhonePresenter.this.mRootView.showMessage("绑定手机号失败: " + baseJson.getStatusMsg());
                        } else {
                            // The success message is shown before killMyself closes the view. On
                            // failure the view stays open with the error text.
                            BindUserPhonePresenter.this.mRootView.showMessage("绑定手机号成功");
                            BindUserPhonePresenter.this.mRootView.killMyself();
                        }
                    }
                });
    }
}
