/*
 * Presenter that shows the user's purchased single MIDI items. initAdapter creates the backing
 * list and adapter and hands the adapter to the view. loadPurchasedSongs requests the purchase
 * history with the installation id and the stored user uid and sign, keeps only entries flagged as
 * single MIDI, and replaces the list contents. initAdapter must run first, since the result
 * handler clears purchasedSongs and notifies purchasedAdapter. Rows only display a description and
 * an end time.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.jess.arms.mvp.BasePresenter;
import com.torvalio.yin.yinadapter.CommonViewHolder;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.PurchasedMidiContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.PurchasedSingleMidiHistoryBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetPurchasedSingleMidiListPostBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PurchasedSingleMidiListPresenter extends BasePresenter<PurchasedMidiContract.PurchasedMidiModel, PurchasedMidiContract.PurchasedMidiView> {
    private RxErrorHandler rxErrorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    private SingleItemAdapter<PurchasedSingleMidiHistoryBean> purchasedAdapter;
    /**
     * Backing list shared with purchasedAdapter; each successful load with data replaces its
     * contents instead of appending to them.
     */
    private List<PurchasedSingleMidiHistoryBean> purchasedSongs;

    public PurchasedSingleMidiListPresenter(PurchasedMidiContract.PurchasedMidiModel model, PurchasedMidiContract.PurchasedMidiView rootView
            , RxErrorHandler handler, Application application, com.jess.arms.http.imageloader.ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.rxErrorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 准备数据
     */
    public void loadPurchasedSongs() {
        // 数据获取
        String installationId = AppUtil.getInstallationId(application);
        // User uid and sign come from stored preferences and are sent as read, with no check for
        // empty values.
        String userUid = AppPreferences.getUserUid(application);
        String userSign = AppPreferences.getUserSign(application);

        GetPurchasedSingleMidiListPostBean bean = new GetPurchasedSingleMidiListPostBean(installationId, userUid, userSign);

        // The request runs on the io scheduler and is retried up to twice with a delay between
        // attempts; results arrive on the main thread, so the adapter can be updated directly.
        mModel.fetchPurchasedMidis(bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<PurchasedSingleMidiHistoryBean>, Object>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<PurchasedSingleMidiHistoryBean>, Object> baseJson) {
                        handleResult(baseJson);
                    }

                    /**
                     * 解析请求结果
                     * @param baseJson 请求结果
                     */
                    public void handleResult(BaseJson<List<PurchasedSingleMidiHistoryBean>, Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            List<PurchasedSingleMidiHistoryBean> singleMidis = baseJson.getData();
                            // 判断数据是否存在
                            if (singleMidis != null && singleMidis.size() > 0) {
                                List<PurchasedSingleMidiHistoryBean> tmpPurchasedSongs = new ArrayList<>();
                                for (PurchasedSingleMidiHistoryBean purchase : singleMidis) {
                                    // Only entries whose isSingleMidi is true are kept; for 5
                                    // purchases containing 2 single MIDIs, 2 rows are shown.
                                    if (purchase.isSingleMidi()) {
                                        tmpPurchasedSongs.add(purchase);
                                    }
                                }
                                // When nothing passes the filter the empty view is shown, and the
                                // list is still cleared below so old rows disappear.
                                if (tmpPurchasedSongs.size() <= 0) {
                                    mRootView.showEmptyView();
                                }
                                purchasedSongs.clear();
                                purchasedSongs.addAll(tmpPurchasedSongs);
                                purchasedAdapter.notifyDataSetChanged();
                            } else {
                                mRootView.showEmptyView();
                            }
                        } else {
                            // A failure only shows the status message and leaves the list
                            // unchanged.
                            mRootView.showMessage("查询购买单曲列表失败 : " + baseJson.getStatusMsg());
                        }
                    }
                });
    }

    public void initAdapter() {
        purchasedSongs = new ArrayList<>();
        purchasedAdapter = new SingleItemAdapter<PurchasedSingleMidiHistoryBean>(application, purchasedSongs, R.layout.recycle_item_purchased_single_midi_history) {
            @Override
            public void onBindItem(CommonViewHolder holder, PurchasedSingleMidiHistoryBean bean, int position) {
                holder.getTextView(R.id.tv_describe).setText(bean.getDescription());
                // When the bean has no end time (null or empty text), this fixed end time text is
                // shown instead.
                String endTime = "2099-01-01 00:00:00";
                if (!TextUtils.isEmpty(bean.getEndTime())) {
                    endTime = bean.getEndTime();
                }
                holder.getTextView(R.id.tv_end_time).setText(endTime);
            }

            // Clicks do nothing, and long clicks return false so they are not consumed.
            @Override
            public void onItemClick(CommonViewHolder holder, View view, PurchasedSingleMidiHistoryBean bean, int position) {

            }

            @Override
            public boolean onItemLongClick(CommonViewHolder holder, View view, PurchasedSingleMidiHistoryBean bean, int position) {
                return false;
            }
        };
        // The view receives the adapter before any data arrives; the rows fill in once
        // loadPurchasedSongs succeeds.
        mRootView.showPurchasedMidis(purchasedAdapter);
    }
}
