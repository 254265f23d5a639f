/*
 * Validates and submits a song wish. submitWish checks the song name and instrument type on the
 * caller's thread. It then builds a request from those values plus the installation id, uid and
 * sign, and sends it through the model. The request runs on an IO thread with up to two retries
 * and shows a loading indicator while in flight. It reports success, or the server's status
 * message, to the view on the main thread.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.SubmitWishContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.SubmitWishPostBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 提交心愿单
 *
 */
public class WishListPresenter extends BasePresenter<SubmitWishContract.Model, SubmitWishContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader repositoryManager;
    private com.jess.arms.integration.AppManager imageLoader;

    public WishListPresenter(SubmitWishContract.Model model, SubmitWishContract.View rootView,
            RxErrorHandler errorHandler, Application application, com.jess.arms.http.imageloader.ImageLoader repositoryManager,
            com.jess.arms.integration.AppManager imageLoader) {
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

    /**
     * 提交心愿单
     */
    public void submitWish(String artist, String songName, Integer instrumentType) {
        // TextUtils.isEmpty rejects both null and empty names, though a name of only spaces
        // passes; nothing is sent when either check fails.
        if (TextUtils.isEmpty(songName)) {
            mRootView.showMessage("歌曲名不能为空");
            return;
        }
        // instrumentType is boxed so that null can mean no selection; artist is never checked and
        // may be null or empty.
        if (instrumentType == null) {
            mRootView.showMessage("请选择乐器类型");
            return;
        }
        String installationId = AppUtil.getInstallationId(application);
        // Uid and sign come from stored login state, so the request assumes a login has already
        // been saved.
        String userSign = AppPreferences.getUserSign(application);
        String userUid = AppPreferences.getUserUid(application);

        // Note the argument order: songName comes before artist here, the reverse of submitWish's
        // own parameters.
        SubmitWishPostBean postBean = new SubmitWishPostBean(installationId,
                userUid, userSign, songName, artist, instrumentType);

        mModel.submitWish(postBean)
                // 指定 事件产生的线程
                .subscribeOn(Schedulers.io())
                // 失败重试
                .retryWhen(new RetryWithDelay(2, 1))
                // 指定 map 转换和回执处理的线程
                .subscribeOn(AndroidSchedulers.mainThread())
                // 指定 响应处理的线程
                .observeOn(AndroidSchedulers.mainThread())
                // 在请求网络之前显示 loading
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mRootView.showLoading();
                    }
                })
                // 在事件完成之后隐藏 loading
                .doAfterTerminate(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.hideLoading();
                    }
                })
                // 当 View 和 Activity声明周期一致
                .compose(RxLifecycleUtils.bindToView(mRootView))
                // 订阅
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {

                    @Override
                    public void onNext(Object s) {
                        handleSubmitResult((BaseJson<Object, Object>) s);
                    }

                    private void handleSubmitResult(BaseJson<Object, Object> s) {
                        // A non-success status still ends the stream normally with a message; only
                        // stream errors go to errorHandler.
                        if (s.isSuccess()) {
                            mRootView.showMessage("提交心愿单成功");
                        } else {
                            mRootView.showMessage("提交心愿单失败 : " + s.getStatusMsg());
                        }
                    }
                });
    }
}
