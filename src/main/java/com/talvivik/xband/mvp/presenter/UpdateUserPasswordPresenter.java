/*
 * Changes the logged-in user's password and, on success, logs the user out locally and closes the
 * screen one second later. updatePassword reads the login state, user uid and sign from
 * AppPreferences and sends them, with the installation id and both passwords, to the model. The
 * reply is handled on the main thread, bound to the view's lifecycle.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.os.Handler;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.UpdatePasswordContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.UpdatePasswordPostBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class UpdateUserPasswordPresenter
        extends BasePresenter<UpdatePasswordContract.UpdatePasswordModel, UpdatePasswordContract.UpdatePasswordView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public UpdateUserPasswordPresenter(UpdatePasswordContract.UpdatePasswordModel model,
                                       UpdatePasswordContract.UpdatePasswordView view,
                                       RxErrorHandler errorHandler,
                                       Application application, ImageLoader imageLoader,
                                       AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * Clears the injected references after the base presenter has been destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * When no user is logged in, nothing is sent and only a message is shown.
     */
    public void updatePassword(String oldPwd, String newPwd) {
        boolean isLogin = AppPreferences.isLogin(application);
        if (!isLogin) {
            mRootView.showMessage("用户未登录");
            return;
        }
        String installationId = AppUtil.getInstallationId(application);
        String userUid = AppPreferences.getUserUid(application);
        String userSign = AppPreferences.getUserSign(application);
        // The bean takes installationId, uid and sign, then the new password before the old one,
        // the reverse of this method's parameter order.
        UpdatePasswordPostBean bean = new UpdatePasswordPostBean(installationId, userUid, userSign, newPwd, oldPwd);
        mModel.updatePassword(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 1))
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        BaseJson baseJson = (BaseJson) o;
                        handleResult(baseJson);
                    }

                    public void handleResult(BaseJson<Object, Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            mRootView.showMessage("修改密码成功,需要重新登录");
                            // 退出登录，延时后关闭页面
                            AppPreferences.setLogin(application, false);
                            // new Handler() binds to the looper of the current thread, which is
                            // the main thread here because results are observed on it; the view
                            // calls are skipped if mRootView is null when the 1000 ms delay ends.
                            new Handler().postDelayed(() -> {
                                if (mRootView == null) return;
                                mRootView.showCountdown(-1);
                                mRootView.killMyself();
                            }, 1000);
                        } else {
                            // On failure the login state is left as it is and the screen stays
                            // open.
                            mRootView.showMessage("修改密码失败: " + baseJson.getStatusMsg());
                        }
                    }

                });
    }
}
