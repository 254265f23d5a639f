/*
 * Sends a password reset request built from the installation id, account, verification code and
 * new password, and on success logs the user out and closes the page. resetPassword builds the
 * request, and the model runs it on an IO thread with retries. Results come back on the main
 * thread, and errors that outlast the retries go to the shared RxErrorHandler. Only a successful
 * response starts the one-second delayed logout; a rejected one just shows the server's status
 * message.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.ResetPasswordContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.ResetPasswordPostBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 密码重置页 Presenter
 */
public class ResetPasswordPresenter extends BasePresenter<ResetPasswordContract.ResetPasswordModel2, ResetPasswordContract.ResetPasswordView> {
    //RxJava 错误处理管理类
    private RxErrorHandler errorHandler;
    //上下文
    private Application application;
    private com.jess.arms.integration.AppManager appManager;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;

    public ResetPasswordPresenter(ResetPasswordContract.ResetPasswordModel2 model, ResetPasswordContract.ResetPasswordView rootView,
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
     * 重置密码
     */
    public void resetPassword(String account, String code, String password) {
        String installationId = AppUtil.getInstallationId(application);
        ResetPasswordPostBean postBean = new ResetPasswordPostBean(installationId, account, code, password);
        // Results are observed on the main thread, and the Handler created in the success branch
        // depends on that to post its delayed task to the UI looper.
        mModel.resetPassword(postBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 1))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleResetResult((BaseJson) o);
                    }

                    public void handleResetResult(BaseJson<Object,Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            mRootView.showMessage("重置密码成功,需要重新登录");
                            // Copied into a local before the delay because onDestroy sets the
                            // field to null, and the task still needs a context to clear the login
                            // flag a second later.
                            final Application app = application;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The view may be released during the one-second wait, so each
                                    // view call is guarded. The login flag is cleared in any case,
                                    // so the user has to sign in again with the new password.
                                    if (mRootView != null) mRootView.showCountdown(Activity.RESULT_OK);
                                    AppPreferences.setLogin(app, false);
                                    if (mRootView != null) mRootView.killMyself();
                                }
                            }, 1000);
                        } else {
                            mRootView.showMessage("重置密码失败: " + baseJson.getStatusMsg());
                        }
                    }
                });
    }
}
