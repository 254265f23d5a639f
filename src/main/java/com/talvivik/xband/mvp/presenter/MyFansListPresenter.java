/*
 * Loads the user's fans from the model and shows them through a list adapter that the view
 * receives. setupAdapter creates the backing list and the adapter and gives the adapter to the
 * view; loadFans then fetches data off the main thread and, on success, appends the items to that
 * same list and refreshes the adapter. The list and adapter are shared between the two methods, so
 * setupAdapter has to run before a successful response arrives. onDestroy releases the injected
 * references but leaves the list and adapter in place.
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
import com.talvivik.xband.mvp.contract.FansContract;
import com.talvivik.xband.mvp.model.entity.AllFansBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.BasePageWithUserPostBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyFansListPresenter extends BasePresenter<FansContract.Model, FansContract.View> {
    private RxErrorHandler errorHandler;
    private Application    mApplication;
    private com.jess.arms.http.imageloader.ImageLoader mImageLoader;
    private com.jess.arms.integration.AppManager      mAppManager;


    /**
     * Adapter over fansList; it stays null until setupAdapter runs, which is why the response
     * handler checks it before notifying.
     */
    private SingleItemAdapter<AllFansBean.FansBean> fansAdapter;
    /**
     * Backing list shared by the adapter and the response handler; it is created once and only
     * grows through addAll, and nothing here clears it.
     */
    private List<AllFansBean.FansBean>              fansList;

    public MyFansListPresenter(FansContract.Model model, FansContract.View rootView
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
     * Reads the stored user id, sign and installation id from mApplication, so it must not run
     * after onDestroy has nulled that field.
     */
    public void loadFans() {
        String userUid = AppPreferences.getUserUid(mApplication);
        String userSign = AppPreferences.getUserSign(mApplication);
        String uuid = AppUtil.getInstallationId(mApplication);

        // The page arguments are fixed at 1 and 20, so every call sends the same request and
        // appends whatever that response contains to fansList; calling twice can list the same
        // fans twice.
        BasePageWithUserPostBean fansPost
                = new BasePageWithUserPostBean(uuid,
                                               userUid,
                                               userSign,
                                               1,
                                               20);

        // The request runs on the io scheduler; on error RetryWithDelay(2, 1) resubscribes up to
        // twice, one second apart, before the error reaches errorHandler, and results come back on
        // the main thread so the list and adapter can be changed directly.
        mModel.getAllFans(fansPost)
              .subscribeOn(Schedulers.io())
              .retryWhen(new RetryWithDelay(2, 1))
              .observeOn(AndroidSchedulers.mainThread())
              .compose(RxLifecycleUtils.bindToView(mRootView))
              .subscribe(new ErrorHandleSubscriber(errorHandler) {
                  // ErrorHandleSubscriber is used untyped, so the value arrives as Object and is
                  // cast; a value of another type would throw ClassCastException here.
                  @Override
                  public void onNext(Object value) {
                      handleFansResponse((BaseJson<AllFansBean, Object>) value);
                  }

                  public void handleFansResponse(BaseJson<AllFansBean, Object> responseJson) {
                      // A successful response with null data returns without touching the list or
                      // telling the user; a failed response shows the server's status message
                      // through the view.
                      if (responseJson.isSuccess()) {
                          AllFansBean allFansBean = responseJson.getData();
                          if (allFansBean == null) {
                              return;
                          }
                          List<AllFansBean.FansBean> fansBeanList = allFansBean.getAllFansBeanList();
                          // Appending and then notifying on the main thread keeps the adapter in
                          // step with the list it reads from.
                          fansList.addAll(fansBeanList);
                          if (fansAdapter != null) {
                              fansAdapter.notifyDataSetChanged();
                          }
                      } else {
                          mRootView.showMessage("查询关注列表失败 : " + responseJson.getStatusMsg());
                      }
                  }
              });

    }

    public void setupAdapter() {
        // The list is created only when missing, so a second call keeps the items already loaded
        // but still builds a new adapter over them and passes it to the view again.
        if (fansList == null) {
            fansList = new ArrayList<>();
        }
        fansAdapter = new SingleItemAdapter<AllFansBean.FansBean>(mApplication,
                                                                  fansList,
                                                                  R.layout.recycle_item_follows) {
            // Row taps do nothing, and the long-press handler returns false, leaving long presses
            // unconsumed.
            @Override
            public void onItemClick(CommonViewHolder commonViewHolder,
                                    View view,
                                    AllFansBean.FansBean fansBean,
                                    int i) {

            }

            @Override
            public boolean onItemLongClick(CommonViewHolder commonViewHolder,
                                           View view,
                                           AllFansBean.FansBean fansBean,
                                           int i) {
                return false;
            }

            // Each row shows only the fan's nickname, in tv_user_nick_name of the
            // recycle_item_follows layout.
            @Override
            public void onBindItem(CommonViewHolder commonViewHolder,
                                   AllFansBean.FansBean fansBean,
                                   int i) {
                commonViewHolder.getTextView(R.id.tv_user_nick_name)
                                .setText(fansBean.getNickName());
            }
        };
        mRootView.showFans(fansAdapter);
    }
}
