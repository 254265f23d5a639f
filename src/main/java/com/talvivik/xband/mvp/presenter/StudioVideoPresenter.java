/*
 * Loads the home-page dynamics for one category index and shows them as a list of cover images
 * with titles; tapping an item opens VideoActivity on the URL of its first resource. loadDynamics
 * sends the installation id, index and page size to the model. Its response handler flattens the
 * lists of every returned category into the shared dynamics list, then refreshes the adapter or
 * creates it. dynamics and adapter are first created in setupAdapter, so setupAdapter has to run
 * before loadDynamics delivers data. Requests run on the io scheduler, and results are handled on
 * the main thread, bound to the view's lifecycle.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.torvalio.yin.yinadapter.CommonViewHolder;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.HomeDynamicsContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.HomePageDynamicsClassifyBean;
import com.talvivik.xband.mvp.model.entity.postBean.HomePageDynamicsPostBean;
import com.talvivik.xband.mvp.ui.activity.VideoActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Keeps the adapter and its backing list across reloads, so later loads refresh the view's list in
 * place instead of rebuilding it.
 */
public class StudioVideoPresenter extends BasePresenter<HomeDynamicsContract.HomeDynamicsModel, HomeDynamicsContract.HomeDynamicsView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public StudioVideoPresenter(HomeDynamicsContract.HomeDynamicsModel model,
                                HomeDynamicsContract.HomeDynamicsView view,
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
     * An index of -1 is rejected with a message before any request is made; isPullToRefresh is not
     * read here, and doAfterTerminate hides loading once the stream ends, whether it succeeds or
     * fails.
     */
    public void loadDynamics(boolean isPullToRefresh, int index, int size) {
        if (index == -1) {
            mRootView.showMessage("首页动态分类参数出错");
            return;
        }
        String installationId = AppUtil.getInstallationId(application);
        HomePageDynamicsPostBean homePageDynamicsPostBean
                = new HomePageDynamicsPostBean(installationId, index, size);
        mModel.fetchDynamics(homePageDynamicsPostBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        BaseJson baseJson = (BaseJson) o;
                        handleResult(baseJson);
                    }

                    // Only a successful reply with status code 200 replaces the list. A success
                    // with any other code leaves both the list and the view unchanged, while a
                    // failure hides loading and shows the server's message.
                    public void handleResult(BaseJson<List<HomePageDynamicsClassifyBean>, Object> result) {
                        if (result.isSuccess()) {
                            if (result.getStatusCode() == 200) {
                                // Clearing first makes each load replace the previous contents
                                // rather than append to them; for example, two categories holding
                                // 3 and 2 items leave exactly 5 entries, in category order.
                                dynamics.clear();
                                List<HomePageDynamicsClassifyBean> data = result.getData();
                                if (data != null) {
                                    for (HomePageDynamicsClassifyBean dt : data) {
                                        List<HomePageDynamicsClassifyBean.DynamicBean> lst = dt.getList();
                                        for (HomePageDynamicsClassifyBean.DynamicBean bt : lst) {
                                            dynamics.add(bt);
                                        }
                                    }
                                }
                                // dynamics is the same list the existing adapter was built on, so
                                // notifyDataSetChanged is enough to show the new items without a
                                // new adapter.
                                if (adapter == null) {
                                    setupAdapter();
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            mRootView.hideLoading();
                            mRootView.showMessage("查询首页动态出错 : " + result.getStatusMsg());
                        }
                    }

                });
    }


    /**
     * Backing list for the adapter: it is created only in setupAdapter and then mutated in place
     * by loadDynamics, so the adapter always sees the current items.
     */
    private List<HomePageDynamicsClassifyBean.DynamicBean> dynamics;
    private SingleItemAdapter<HomePageDynamicsClassifyBean.DynamicBean> adapter;

    /**
     * Builds the adapter only on the first call; every call, including later ones, passes the same
     * adapter back to the view through showDynamics.
     */
    public void setupAdapter() {
        if (adapter == null) {
            dynamics = new ArrayList<>();
            // Each row loads its cover through the injected ImageLoader, with a placeholder while
            // loading and an error drawable on failure, then sets the title text.
            adapter = new SingleItemAdapter<HomePageDynamicsClassifyBean.DynamicBean>(application, dynamics, R.layout.recycle_item_home_page_dynamic) {
                @Override
                public void onBindItem(CommonViewHolder holder, HomePageDynamicsClassifyBean.DynamicBean dynamicBean, int position) {
                    imageLoader.loadImage(application,
                            ImageConfigImpl
                                    .builder()
                                    .url(dynamicBean.getCover())
                                    .imageView(holder.getImageView(R.id.image_dynamic))
                                    .placeholder(R.drawable.svg_video_cover)
                                    .errorPic(R.drawable.svg_error_cover)
                                    .build());
                    holder.getTextView(R.id.tv_title).setText(dynamicBean.getTitle());
                }

                @Override
                public void onItemClick(CommonViewHolder holder, View view, HomePageDynamicsClassifyBean.DynamicBean dynamicBean, int position) {
                    // The item is read from dynamics by position rather than from the passed bean;
                    // a null or empty resources list shows a message instead of opening the video.
                    List<HomePageDynamicsClassifyBean.DynamicBean.ResourcesBean> lst = dynamics.get(position).getResources();
                    if (lst != null && lst.size() > 0) {
                        HomePageDynamicsClassifyBean.DynamicBean.ResourcesBean bean = lst.get(0);
                        String url = bean.getUrl();
                        Intent intent = new Intent(application, VideoActivity.class);
                        intent.putExtra("url", url);
                        mRootView.launchActivity(intent);
                    } else {
                        mRootView.showMessage("资源文件不存在");
                    }
                }

                @Override
                public boolean onItemLongClick(CommonViewHolder commonViewHolder, View view,
                                               HomePageDynamicsClassifyBean.DynamicBean dynamicBean, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            };
        }
        mRootView.showDynamics(adapter);
    }

}
