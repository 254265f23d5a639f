/*
 * Loads the carousel announcements for the current installation and hands the list to the view.
 * getCarousel posts the installation id, runs the request on an IO thread with retries, and
 * delivers the result on the main thread. Network errors that outlast the retries go to the
 * RxErrorHandler, and server rejections show the status message.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.CarouselContract;
import com.talvivik.xband.mvp.model.entity.AnnouncementBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.GetCarouselPostBean;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class StudioPresenter extends BasePresenter<CarouselContract.CarouselModel, CarouselContract.CarouselView> {
    //RxJava 错误处理管理类
    private RxErrorHandler errorHandler;
    //上下文
    private Application application;
    private com.jess.arms.integration.AppManager appManager;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;

    public StudioPresenter(CarouselContract.CarouselModel model, CarouselContract.CarouselView rootView,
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
        // Releases the stored references after the base class cleanup. getCarousel reads
        // application, so a call after this point passes null to AppUtil.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void getCarousel() {
        String installationId = AppUtil.getInstallationId(application);
        GetCarouselPostBean postBean = new GetCarouselPostBean(installationId);
        mModel.fetchCarousel(postBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 1))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        // The cast is unchecked because of erasure, so a response whose data is
                        // not a list of AnnouncementBean fails only where the list elements are
                        // used, not at this line.
                        handleCarouselResult((BaseJson<List<AnnouncementBean>, Object>) o);
                    }

                    public void handleCarouselResult(BaseJson<List<AnnouncementBean>,Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            // A success without data skips showCarousel and shows no message, so
                            // the view is left as it was.
                            if (baseJson.isHasData()) {
                                List<AnnouncementBean> announcementBeanList = baseJson.getData();
                                mRootView.showCarousel(announcementBeanList);
                            }
                        } else {
                            mRootView.showMessage("获取轮播公告失败 : " + baseJson.getStatusMsg());
                        }
                    }
                });
    }
}
