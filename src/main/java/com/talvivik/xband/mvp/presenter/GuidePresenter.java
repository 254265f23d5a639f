/*
 * Makes sure the app has an installation id before the guide moves on. With no stored id it asks
 * for the phone permission; once granted, it registers the device id and version name with the
 * model and saves the device id as the installation id on success. A failed save and a failure
 * status both still call onAppSaved so the view can continue. A denied permission shows a notice
 * and closes the view after two seconds, and an existing id goes straight to onAppSaved.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.os.CountDownTimer;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.PermissionUtils;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.SaveAppContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.SaveAppPost;

import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class GuidePresenter extends BasePresenter<SaveAppContract.Model, SaveAppContract.View> {

    private RxErrorHandler errorHandler;

    private Application application;

    private ImageLoader imageLoader;

    private AppManager appManager;

    public GuidePresenter(SaveAppContract.Model model, SaveAppContract.View rootView, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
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
     * 创建用户Id
     */
    public void initializeAppId() {
        // Registration starts only when no id is stored; a stored value is not checked further.
        if (AppUtil.getInstallationId(application) == null) {
            PermissionUtils.requestPhonePermission(new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    // Read inside onGranted, after the permission request succeeded.
                    String deviceId = AppUtil.getDeviceId(application);
                    String versionName = AppUtil.getVersionName(application);
                    SaveAppPost saveAppPost = new SaveAppPost(deviceId, versionName);
                    // The first subscribeOn decides the subscription thread, so the request runs
                    // on IO with RetryWithDelay(2, 1); results arrive on the main thread, bound to
                    // the view's lifecycle.
                    mModel.saveApp(saveAppPost).subscribeOn(Schedulers.io())
                            .retryWhen(new RetryWithDelay(2, 1))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToView(mRootView))
                            .subscribe(new ErrorHandleSubscriber<BaseJson>(errorHandler) {
                                @Override
                                public void onNext(BaseJson baseJson) {
                                    handleSaveResult(baseJson);
                                }

                                // The stored id is the device id that was sent, not the response's
                                // string data.
                                private void handleSaveResult(BaseJson<String, Object> responseJson) {
                                    if (responseJson.isSuccess()) {
                                        try {
                                            // A write failure is shown but still followed by
                                            // onAppSaved, so a storage error does not block the
                                            // guide.
                                            AppUtil.writeInstallationId(application, deviceId);
                                            mRootView.onAppSaved();
                                        } catch (IOException e) {
                                            mRootView.showMessage("存储 AppId 出错: " + e.getMessage());
                                            mRootView.onAppSaved();
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A failure status also continues the flow, with no id
                                        // stored, and the message is shown after onAppSaved.
                                        mRootView.onAppSaved();
                                        mRootView.showMessage("请求失败: " + responseJson.getStatusCode() + " " + responseJson.getStatusMsg());
                                    }
                                }
                            });
                }

                @Override
                public void onDenied() {
                    // The 2 seconds in the message match the 2000 ms timer below; its ticks every
                    // 500 ms do nothing.
                    mRootView.showMessage("获取设备状态信息失败,无法创建用户Id," + 2 + "秒后退出应用");
                    new CountDownTimer(2000, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // Closes the view once the countdown ends.
                            mRootView.killMyself();
                        }
                    }.start();
                }
            }, mRootView.getPageHelper(), errorHandler);
        } else {
            // An id already exists, so the view continues without any request.
            mRootView.onAppSaved();
        }
    }
}
