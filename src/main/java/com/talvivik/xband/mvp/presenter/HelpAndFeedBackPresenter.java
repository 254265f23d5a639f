/*
 * Sends the user's feedback text to the server through the model and shows the result on the view.
 * Each request carries the installation id and the user uid and sign from AppPreferences, which
 * LoginPresenter writes after a successful login. Before any login, the request carries whatever
 * those preferences hold. The injected framework references are kept until onDestroy clears them.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.FeedbackContract2;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.FeedBackPostBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class HelpAndFeedBackPresenter extends BasePresenter<FeedbackContract2.Model, FeedbackContract2.View> {

    /**
     * ErrorHandleSubscriber passes any error that is still failing after the retries to this
     * handler, and onNext is not called for it.
     */
    private RxErrorHandler errorHandler;
    private com.jess.arms.integration.AppManager appManager;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private Application application;

    public HelpAndFeedBackPresenter(FeedbackContract2.Model model, FeedbackContract2.View view,
                                    RxErrorHandler errorHandler, Application application,
                                    com.jess.arms.http.imageloader.ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base class tears down first, then the injected references are dropped.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Builds the post body from the stored identity and the given text, sends it on the io
     * scheduler and handles the reply on the main thread. retryWhen sits after observeOn, but a
     * retry resubscribes upstream, so each repeated request still runs on io. With
     * RetryWithDelay(2, 1), a failing call is tried up to three times, one second apart.
     */
    public void submitFeedback(String content) {
        String deviceId = AppUtil.getInstallationId(application);
        String userSign = AppPreferences.getUserSign(application);
        String userUid = AppPreferences.getUserUid(application);
        FeedBackPostBean postBean = new FeedBackPostBean(deviceId, userUid, userSign, content);
        mModel.submitFeedback(postBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 1))
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object, Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseJson<Object, Object> result) {
                        // A reply that arrives is always reported: on success with a fixed
                        // message, otherwise with the server's status message appended.
                        if (result.isSuccess()) {
                            mRootView.showMessage("反馈成功");
                        } else {
                            mRootView.showMessage("反馈失败 : " + result.getStatusMsg());
                        }
                    }
                });
    }
}
