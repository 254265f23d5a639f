/*
 * Backs the personal page. It sends the user to the login or user-info screen according to the
 * stored login flag, loads two user records, starts a square crop of a picked image and uploads an
 * avatar file. Each request uses uid and sign from AppPreferences plus an installation id, runs on
 * the io scheduler with RetryWithDelay(2, 1), delivers on the main thread and passes transport
 * errors to the injected RxErrorHandler. Server replies are BaseJson envelopes: success feeds the
 * view, a sign time-out clears the login flag, and any other status shows its message. onDestroy
 * nulls application and errorHandler, so none of these methods may run after it.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.UserInfoContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetUserBean;
import com.talvivik.xband.mvp.model.entity.UserDCFFBean;
import com.talvivik.xband.mvp.model.entity.postBean.BaseUserPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetUserPost;
import com.talvivik.xband.mvp.ui.activity.LoginActivity;
import com.talvivik.xband.mvp.ui.activity.UserInfoActivity;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AboutMePresenter extends BasePresenter<UserInfoContract.UserInfoModel2, UserInfoContract.UserInfoView> {
    /**
     * Constructor-injected collaborators. All four are cleared in onDestroy, after the base class
     * has run its own teardown.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public AboutMePresenter(UserInfoContract.UserInfoModel2 model, UserInfoContract.UserInfoView rootView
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
     * The login flag is read fresh on every call. Once a sign time-out in either load below has
     * cleared it, the next call opens LoginActivity instead of UserInfoActivity.
     */
    public void openUserInfoOrLogin() {
        if (!AppPreferences.isLogin(application)) {
            Intent intent = new Intent(application, LoginActivity.class);
            mRootView.launchActivity(intent);
        } else {
            Intent intent = new Intent(application, UserInfoActivity.class);
            mRootView.launchActivity(intent);

        }
    }

    /**
     * Returns without any request or view call unless the flag is set and both uid and sign are
     * non-empty; TextUtils.isEmpty treats null and "" alike. Otherwise it starts two independent
     * requests, the UserDCFFBean one first, and their replies may arrive in either order.
     */
    public void loadUserInfo() {
        boolean isLogin = AppPreferences.isLogin(application);
        String uid = AppPreferences.getUserUid(application);
        String sign = AppPreferences.getUserSign(application);
        if (!isLogin || TextUtils.isEmpty(uid) || TextUtils.isEmpty(sign)) {
            return;
        }
        // One installation id is read here and shared by both requests.
        String installationId = AppUtil.getInstallationId(application);
        loadUserDcffInfo(installationId, uid, sign);
        GetUserPost postBean = new GetUserPost(installationId, uid, sign);
        // RetryWithDelay(2, 1) resubscribes after an error up to two more times, one second apart,
        // so one call can reach the server up to three times before ErrorHandleSubscriber hands
        // the error to errorHandler. The subscribeOn nearest the source decides where the request
        // runs, which here is the io scheduler.
        mModel.fetchUser(postBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson>(errorHandler) {
                    @Override
                    public void onNext(BaseJson baseJson) {
                        // The raw BaseJson is passed unchecked to a generic parameter, so getData
                        // is assumed to hold a GetUserBean.
                        handleUserInfo(baseJson);
                    }

                    public void handleUserInfo(BaseJson<GetUserBean, Object> baseJson) {
                        // Three outcomes: success shows the user, a sign time-out only clears the
                        // login flag and shows no message, and any other status shows its text.
                        if (baseJson.isSuccess()) {
                            GetUserBean userBean = baseJson.getData();
                            AboutMePresenter.this.mRootView.showUser(userBean);
                        } else if (baseJson.isUserSignTimeOut()) {
                            AppPreferences.setLogin(application, false);
                        } else {
                            AboutMePresenter.this.mRootView.showMessage("查询用户信息失败 : " + baseJson.getStatusMsg());
                        }
                    }
                });
    }

    private void loadUserDcffInfo(String installationId, String uid, String sign) {
        BaseUserPostBean postBean = new BaseUserPostBean(installationId, uid, sign);
        // Same threading, retry and error path as fetchUser in loadUserInfo, with a
        // BaseUserPostBean built from the same three values.
        mModel.fetchUserDcff(postBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson>(errorHandler) {
                    @Override
                    public void onNext(BaseJson baseJson) {
                        handleUserDcff(baseJson);
                    }

                    public void handleUserDcff(BaseJson<UserDCFFBean, Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            UserDCFFBean data = baseJson.getData();
                            AboutMePresenter.this.mRootView.showUserDcff(data);
                        } else if (baseJson.isUserSignTimeOut()) {
                            // Unlike the user reply, a time-out here also calls onUploadFinished
                            // on the view besides clearing the flag.
                            AppPreferences.setLogin(application, false);
                            AboutMePresenter.this.mRootView.onUploadFinished();
                        } else {
                            AboutMePresenter.this.mRootView.showMessage("查询用户信息失败 : " + baseJson.getStatusMsg());
                        }
                    }
                });
    }

    public void cropImage(Uri uri, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX and outputY set the pixel size of the cropped result, and return-data asks for
        // the cropped image back in the reply's extras.
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", true);
        // 0xa2 (162) is the request code, so the view's result handling has to check for that same
        // value.
        mRootView.startActivityForResult3(intent, 0xa2);
    }

    /**
     * There is no login check here, so uid and sign are passed exactly as stored, even if null or
     * empty. On success the view gets the returned data string through showUploadResult and then
     * the server's status text. On failure it shows the status with a prefix; a sign time-out has
     * no branch of its own and falls into that failure message.
     */
    public void uploadAvatar(File file) {
        String uid = AppPreferences.getUserUid(application);
        String sign = AppPreferences.getUserSign(application);
        final String installationId = AppUtil.getInstallationId(application);
        // On error the whole file upload is sent again, up to two more times.
        mModel.uploadAvatar(installationId, uid, sign, file)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson>(errorHandler) {
                    @Override
                    public void onNext(BaseJson entityBaseJson) {
                        handleUpload(entityBaseJson);
                    }

                    public void handleUpload(BaseJson<String, Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            AboutMePresenter.this.mRootView.showUploadResult(baseJson.getData());
                            AboutMePresenter.this.mRootView.showMessage(baseJson.getStatusMsg());
                        } else {
                            AboutMePresenter.this.mRootView.showMessage("上传图片失败 : " + baseJson.getStatusMsg());
                        }
                    }
                });
    }
}
