/*
 * Fetches the accounts the user follows and presents them in a list adapter given to the view.
 * setupAdapter must come first: it creates followsList and followsAdapter and passes the adapter
 * to the view through showFollows. loadFollows then asks the model for the data on the io
 * scheduler and, back on the main thread, adds a successful response's items to followsList and
 * notifies the adapter. The list and adapter persist across calls and are not released in
 * onDestroy, which nulls only the injected references.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.view.View;

import com.jess.arms.mvp.BasePresenter;
import com.torvalio.yin.yinadapter.CommonViewHolder;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.FollowsContract;
import com.talvivik.xband.mvp.model.entity.AllFollowsBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.BasePageWithUserPostBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyFollowListPresenter extends BasePresenter<FollowsContract.FollowsModel, FollowsContract.FollowsView> {
    private RxErrorHandler errorHandler;
    private Application    mApplication;
    private com.jess.arms.http.imageloader.ImageLoader mImageLoader;
    private com.jess.arms.integration.AppManager      mAppManager;


    /**
     * Adapter over followsList; null until setupAdapter runs, so the response handler notifies it
     * only when present.
     */
    private SingleItemAdapter<AllFollowsBean.FollowsBean> followsAdapter;
    /**
     * Shared backing list: the adapter reads it and the response handler appends to it; it must
     * exist before a successful response is handled.
     */
    private List<AllFollowsBean.FollowsBean>              followsList;

    public MyFollowListPresenter(FollowsContract.FollowsModel model, FollowsContract.FollowsView rootView
            , RxErrorHandler errorHandler, Application mApplication, com.jess.arms.http.imageloader.ImageLoader mImageLoader
            , com.jess.arms.integration.AppManager mAppManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.mApplication = mApplication;
        this.mImageLoader = mImageLoader;
        this.mAppManager = mAppManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Credentials are read through mApplication, so this has to be called before onDestroy clears
     * it.
     */
    public void loadFollows() {
        String userUid = AppPreferences.getUserUid(mApplication);
        String userSign = AppPreferences.getUserSign(mApplication);
        String uuid = AppUtil.getInstallationId(mApplication);

        // The post bean always carries 1 and 20 as its page arguments, so repeated calls request
        // the same data and each success appends it again to followsList.
        BasePageWithUserPostBean followsPost
                = new BasePageWithUserPostBean(uuid,
                                               userUid,
                                               userSign,
                                               1,
                                               20);

        // Subscription happens on io; RetryWithDelay(2, 1) retries a failed request at most twice
        // with one second between tries, then passes the error to errorHandler; delivery is on the
        // main thread and the chain is bound to mRootView through RxLifecycleUtils.
        mModel.fetchFollows(followsPost)
              .subscribeOn(Schedulers.io())
              .retryWhen(new RetryWithDelay(2, 1))
              .observeOn(AndroidSchedulers.mainThread())
              .compose(RxLifecycleUtils.bindToView(mRootView))
              .subscribe(new ErrorHandleSubscriber(errorHandler) {
                  // The untyped subscriber delivers Object, which is cast to the BaseJson type
                  // carrying AllFollowsBean as its data.
                  @Override
                  public void onNext(Object value) {
                      handleFollowsResponse((BaseJson<AllFollowsBean, Object>) value);
                  }

                  public void handleFollowsResponse(BaseJson<AllFollowsBean, Object> responseJson) {
                      // Success with null data ends quietly with no change and no message; a
                      // non-success response shows its status message instead.
                      if (responseJson.isSuccess()) {
                          AllFollowsBean allFollowsBean = responseJson.getData();
                          if (allFollowsBean == null) {
                              return;
                          }
                          List<AllFollowsBean.FollowsBean> followsBeanList
                                  = allFollowsBean.getFollowsBeanList();
                          // The items are appended rather than replacing earlier ones, and the
                          // notify keeps the displayed rows in step with the list.
                          followsList.addAll(followsBeanList);
                          if (followsAdapter != null) {
                              followsAdapter.notifyDataSetChanged();
                          }
                      } else {
                          mRootView.showMessage("查询关注列表失败 : " + responseJson.getStatusMsg());
                      }
                  }
              });
    }

    public void setupAdapter() {
        // Reuses an existing followsList, so loaded items survive a second call, while a fresh
        // adapter is made and handed to the view each time.
        if (followsList == null) {
            followsList = new ArrayList<>();
        }
        followsAdapter = new SingleItemAdapter<AllFollowsBean.FollowsBean>(mApplication,
                                                                           followsList,
                                                                           R.layout.recycle_item_follows) {
            // No tap action is defined, and long presses return false so they are not consumed.
            @Override
            public void onItemClick(CommonViewHolder commonViewHolder,
                                    View view,
                                    AllFollowsBean.FollowsBean followsBean,
                                    int i) {

            }

            @Override
            public boolean onItemLongClick(CommonViewHolder commonViewHolder,
                                           View view,
                                           AllFollowsBean.FollowsBean followsBean,
                                           int i) {
                return false;
            }

            // A row only sets the followed user's nickname into tv_user_nick_name of
            // recycle_item_follows, the same layout the fans list uses.
            @Override
            public void onBindItem(CommonViewHolder commonViewHolder,
                                   AllFollowsBean.FollowsBean followsBean,
                                   int i) {
                commonViewHolder.getTextView(R.id.tv_user_nick_name)
                                .setText(followsBean.getNickName());
            }
        };
        mRootView.showFollows(followsAdapter);
    }


}
