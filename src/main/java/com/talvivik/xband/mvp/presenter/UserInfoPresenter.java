/*
 * Backs the user-profile screen: it fetches and edits the current user's profile, uploads a
 * cropped avatar and manages the Weibo account binding. Every request carries the installation id
 * plus the user uid and sign stored in AppPreferences, runs on the io scheduler with up to two
 * delayed retries, and is handled on the main thread, bound to the view's lifecycle. The nickname,
 * signature and sex setters each build an UpdateUserPostBean with one field set and share
 * updateUser, which shows the user the server returns. bindWeibo calls loadWeiboBinding after a
 * successful bind, so the view's binding list is refreshed.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.AccountBindingContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetAuthListBean;
import com.talvivik.xband.mvp.model.entity.GetUserBean;
import com.talvivik.xband.mvp.model.entity.postBean.BaseUserPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetUserPost;
import com.talvivik.xband.mvp.model.entity.postBean.UpdateUserPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.WeiboBindPostBean;

import java.io.File;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class UserInfoPresenter
        extends BasePresenter<AccountBindingContract.AccountBindingModel, AccountBindingContract.AccountBindingView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public UserInfoPresenter(AccountBindingContract.AccountBindingModel model,
                             AccountBindingContract.AccountBindingView view,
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
     * Starts the system crop action on the given image, asking for a square 200 by 200 result
     * returned as data in the result Intent; the view receives it under request code 162, so its
     * result handling must check that same code.
     */
    public void cropAvatar(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        // 启动intent开启裁剪
        mRootView.startActivityForResult2(intent, 162);
    }

    /**
     * Uploads without checking the login state, using whatever uid and sign are stored.
     */
    public void uploadAvatar(File file) {
        String userUid = AppPreferences.getUserUid(application);
        String userSign = AppPreferences.getUserSign(application);
        String installationId = AppUtil.getInstallationId(application);
        mModel.uploadAvatar(installationId, userUid, userSign, file)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        BaseJson baseJson = (BaseJson) o;
                        handleResult(baseJson);
                    }

                    // On success, the returned path is appended to a fixed storage base URL before
                    // it goes to showBindResult; a returned path p becomes that base followed by
                    // p, and the server's message is also shown.
                    public void handleResult(BaseJson<String, Object> result) {
                        if (result.isSuccess()) {
                            mRootView.showBindResult("http://storage.example/" + result.getData());
                            mRootView.showMessage(result.getStatusMsg());
                        } else {
                            mRootView.showMessage("上传图片失败 : " + result.getStatusMsg());
                        }
                    }

                });
    }

    /**
     * Returns silently, with no message, if the user is not logged in or the stored uid or sign is
     * empty, so the view keeps whatever it showed before.
     */
    public void loadUserInfo() {
        boolean isLogin = AppPreferences.isLogin(application);
        String userUid = AppPreferences.getUserUid(application);
        String userSign = AppPreferences.getUserSign(application);
        if (!isLogin || TextUtils.isEmpty(userUid) || TextUtils.isEmpty(userSign)) {
            return;
        }
        String installationId = AppUtil.getInstallationId(application);
        GetUserPost getUserPost = new GetUserPost(installationId, userUid, userSign);
        mModel.fetchUser(getUserPost)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        BaseJson baseJson = (BaseJson) o;
                        handleResult(baseJson);
                    }

                    public void handleResult(BaseJson<GetUserBean, Object> result) {
                        if (result.isSuccess()) {
                            GetUserBean data = result.getData();
                            mRootView.showUser(data);
                        } else {
                            mRootView.showMessage("查询用户信息失败 : " + result.getStatusMsg());
                        }
                    }

                });
    }

    /**
     * Only the signature is set on the bean, so the request carries just that change beside the
     * identity fields.
     */
    public void updatePersonSign(String personSign) {
        String userUid = AppPreferences.getUserUid(application);
        String userSign = AppPreferences.getUserSign(application);
        String installationId = AppUtil.getInstallationId(application);
        UpdateUserPostBean updateUserPostBean = new UpdateUserPostBean(installationId, userUid, userSign);
        updateUserPostBean.setPersonSign(personSign);
        updateUser(updateUserPostBean);
    }

    /**
     * Same pattern as updatePersonSign, with only the nickname set.
     */
    public void updateNickName(String nickName) {
        String userUid = AppPreferences.getUserUid(application);
        String userSign = AppPreferences.getUserSign(application);
        String installationId = AppUtil.getInstallationId(application);
        UpdateUserPostBean updateUserPostBean = new UpdateUserPostBean(installationId, userUid, userSign);
        updateUserPostBean.setNickName(nickName);
        updateUser(updateUserPostBean);
    }

    /**
     * Shared by the nickname, signature and sex setters. On success the view is given the user the
     * server returns, not the local input, so it shows what the server holds after the update.
     */
    public void updateUser(UpdateUserPostBean updateUserPostBean) {
        mModel.updateUser(updateUserPostBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        BaseJson baseJson = (BaseJson) o;
                        handleResult(baseJson);
                    }

                    public void handleResult(BaseJson<GetUserBean, Object> result) {
                        if (result.isSuccess()) {
                            GetUserBean data = result.getData();
                            mRootView.showMessage("更新用户信息成功");
                            mRootView.showUser(data);
                        } else {
                            mRootView.showMessage("更新用户信息失败 : " + result.getStatusMsg());
                        }
                    }

                });
    }

    /**
     * sex is passed through as given, with no range check here.
     */
    public void updateUserSex(int sex) {
        String userUid = AppPreferences.getUserUid(application);
        String userSign = AppPreferences.getUserSign(application);
        String installationId = AppUtil.getInstallationId(application);
        UpdateUserPostBean updateUserPostBean = new UpdateUserPostBean(installationId, userUid, userSign);
        updateUserPostBean.setUserSex(sex);
        updateUser(updateUserPostBean);
    }

    /**
     * When no user is logged in, nothing is sent and the view's binding list is left as it was.
     */
    public void loadWeiboBinding() {
        boolean isLogin = AppPreferences.isLogin(application);
        if (isLogin) {
            String installationId = AppUtil.getInstallationId(application);
            String userUid = AppPreferences.getUserUid(application);
            String userSign = AppPreferences.getUserSign(application);
            BaseUserPostBean getBindingPostBean = new BaseUserPostBean(installationId, userUid, userSign);
            mModel.fetchAuthList(getBindingPostBean)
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

                        public void handleResult(BaseJson<List<GetAuthListBean>, Object> result) {
                            if (result.isSuccess()) {
                                // A successful reply without data passes null, not an empty list,
                                // to showAuthList, so the view has to treat null as no bindings.
                                if (result.isHasData()) {
                                    List<GetAuthListBean> data = result.getData();
                                    mRootView.showAuthList(data);
                                } else {
                                    mRootView.showAuthList(null);
                                }
                            } else {
                                mRootView.showMessage("查询绑定信息失败 : " + result.getStatusMsg());
                            }
                        }

                    });
        }
    }

    /**
     * Sends the access token with the stored identity and no login check; doAfterTerminate hides
     * the loading indicator whether the bind succeeds or fails.
     */
    public void bindWeibo(String accessToken) {
        String installationId = AppUtil.getInstallationId(application);
        String userSign = AppPreferences.getUserSign(application);
        String userUid = AppPreferences.getUserUid(application);
        WeiboBindPostBean weiboBindPostBean
                = new WeiboBindPostBean(installationId, userUid, userSign, accessToken);
        mModel.bindWeibo(weiboBindPostBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        BaseJson baseJson = (BaseJson) o;
                        handleResult(baseJson);
                    }

                    public void handleResult(BaseJson<Object, Object> result) {
                        if (result.isSuccess()) {
                            mRootView.showMessage("微博绑定成功");
                            // After a successful bind, the binding list is fetched again from the
                            // server instead of being edited locally.
                            loadWeiboBinding();
                        } else {
                            mRootView.showMessage("微博绑定失败: " + result.getStatusMsg());
                        }
                    }

                });
    }
}
