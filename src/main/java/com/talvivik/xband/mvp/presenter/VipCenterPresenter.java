/*
 * Drives a VIP screen with two lists: purchase history and purchasable packages. setupAdapters
 * builds both adapters over lists owned by this presenter and hands them to the view. The load
 * methods fetch data through the model on an IO thread and, on the main thread, either refill the
 * history list or pass package groups to the view. updatePackageList replaces the package rows,
 * and clicks on package rows move selectedPackageIndex. setupAdapters must run before any history
 * result or updatePackageList call, since both notify adapters that are null until then.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.jess.arms.mvp.BasePresenter;
import com.torvalio.yin.yinadapter.CommonViewHolder;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.VipContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.VipHistoryBean;
import com.talvivik.xband.mvp.model.entity.VipPackageBean;
import com.talvivik.xband.mvp.model.entity.postBean.BasePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SelectVipHistoryPost;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * VIP 中心
 *
 */
public class VipCenterPresenter extends BasePresenter<VipContract.Model, VipContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader repositoryManager;
    private com.jess.arms.integration.AppManager imageLoader;

    // 历史记录
    private List<VipHistoryBean> historyList = new ArrayList<>();
    private SingleItemAdapter<VipHistoryBean> historyAdapter;
    // 套餐列表
    private List<VipPackageBean> packageList = new ArrayList<>();
    private SingleItemAdapter<VipPackageBean> packageAdapter;
    // 选择的套餐
    private int selectedPackageIndex;

    public VipCenterPresenter(VipContract.Model model, VipContract.View2 rootView, RxErrorHandler errorHandler,
            Application application, com.jess.arms.http.imageloader.ImageLoader repositoryManager, com.jess.arms.integration.AppManager imageLoader) {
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
     * 查询 vip 历史
     */
    public void loadVipHistory(String appUid, String userUid, String userSign, Boolean status) {
        SelectVipHistoryPost postBean = new SelectVipHistoryPost(appUid, userUid, userSign, status);

        // The first subscribeOn puts the request on Schedulers.io(). A failed request is retried
        // twice before errorHandler reports it. Results are handled on the main thread.
        mModel.selectVipHistory(postBean)
                // 指定 事件产生的线程
                .subscribeOn(Schedulers.io())
                // 失败重试
                .retryWhen(new RetryWithDelay(2, 1))
                // 指定 map 转换和回执处理的线程
                .subscribeOn(AndroidSchedulers.mainThread())
                // 指定 响应处理的线程
                .observeOn(AndroidSchedulers.mainThread())
                // 当 View 和 Activity声明周期一致
                .compose(RxLifecycleUtils.bindToView(mRootView))
                // 订阅
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {

                    @Override
                    public void onNext(Object s) {
                        // The subscriber is typed Object, so the response is cast here without
                        // checking the list's element type.
                        handleHistoryResult((BaseJson<List<VipHistoryBean>, Object>) s);

                    }

                    private void handleHistoryResult(BaseJson<List<VipHistoryBean>, Object> s) {
                        // A successful status without data leaves the current rows untouched; only
                        // a non-success status reaches the error message.
                        if (s.isSuccess()) {
                            if (s.isSuccessAndHaveData()) {
                                List<VipHistoryBean> data = s.getData();
                                // Clearing happens before the null/empty check, so if data is null
                                // or empty here the list stays cleared and the adapter shows no
                                // rows.
                                historyList.clear();
                                List<VipHistoryBean> beans = new ArrayList<>();
                                if (data != null && data.size() > 0) {
                                    // Rows flagged isSingleMidi are dropped; for example, 3
                                    // records with one flagged give 2 rows.
                                    for (VipHistoryBean bean : data) {
                                        if (!bean.isSingleMidi()) {
                                            beans.add(bean);
                                        }
                                    }
                                    historyList.addAll(beans);
                                }
                                // Needed because historyList was changed in place; historyAdapter
                                // exists only after setupAdapters has run.
                                historyAdapter.notifyDataSetChanged();
                            }

                        } else {
                            mRootView.showMessage("查询 vip 购买记录失败: " + s.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * 初始化适配器
     */
    public void setupAdapters() {
        historyAdapter = new SingleItemAdapter<VipHistoryBean>(application, historyList, R.layout.recycle_item_vip_history) {

            @Override
            public void onBindItem(CommonViewHolder viewHolder, VipHistoryBean item, int position) {
                viewHolder.getTextView(R.id.tv_describe).setText(item.getDescription());
                // 结束时间
                viewHolder.getTextView(R.id.tv_end_time).setText(TextUtils.isEmpty(item.getEndTime()) ? "2099-01-01 00:00:00" : item.getEndTime());

            }

            @Override
            public void onItemClick(CommonViewHolder viewHolder, View view, VipHistoryBean item, int position) {
            }

            @Override
            public boolean onItemLongClick(CommonViewHolder viewHolder, View view, VipHistoryBean item, int position) {
                return false;
            }
        };

        // The view gets the adapter at once while historyList may still be empty; rows appear when
        // a history response notifies it.
        mRootView.showVipHistory(historyAdapter);

        packageAdapter = new SingleItemAdapter<VipPackageBean>(application, packageList, R.layout.recycle_item_vip_package) {
            @Override
            public void onBindItem(CommonViewHolder viewHolder, VipPackageBean item, int position) {
                // Each bind compares its position with selectedPackageIndex, so after a full
                // rebind only the row at that index is selected, if such a row exists.
                viewHolder.getItemView().setSelected(position == selectedPackageIndex);
                // The description is formatted from the vip_package_des string resource, filled
                // with the instrument and type texts.
                viewHolder.getTextView(R.id.tv_describe).setText(application.getString(R.string.vip_package_des, item.getInstrumentDesc(), item.getTypeDesc()));
                viewHolder.getTextView(R.id.tv_price).setText(String.valueOf(item.getFee()));
            }

            @Override
            public void onItemClick(CommonViewHolder viewHolder, View view, VipPackageBean item, int position) {
                // Updating the index alone would leave the old row highlighted; the full notify
                // rebinds every row, so after clicking position 2 only row 2 is selected and row 0
                // is cleared.
                selectedPackageIndex = position;
                notifyDataSetChanged();
                // Reads from packageList at the clicked position, which is the same object as
                // item.
                mRootView.showVipPackage(packageList.get(position));
            }

            @Override
            public boolean onItemLongClick(CommonViewHolder viewHolder, View view, VipPackageBean item, int position) {
                return false;
            }
        };

        mRootView.showVipPackages(packageAdapter);

    }

    /**
     * 查询vip套餐列表
     */
    public void loadVipPackages(String userUid) {
        BasePostBean postBean = new BasePostBean(userUid);

        mModel.selectVipPackages(postBean)
                // 指定 事件产生的线程
                .subscribeOn(Schedulers.io())
                // 失败重试
                .retryWhen(new RetryWithDelay(2, 1))
                // 指定 map 转换和回执处理的线程
                .subscribeOn(AndroidSchedulers.mainThread())
                // 指定 响应处理的线程
                .observeOn(AndroidSchedulers.mainThread())
                // 当 View 和 Activity声明周期一致
                .compose(RxLifecycleUtils.bindToView(mRootView))
                // 订阅
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {

                    @Override
                    public void onNext(Object s) {
                        handlePackagesResult((BaseJson<List<List<VipPackageBean>>, Object>) s);
                    }

                    private void handlePackagesResult(BaseJson<List<List<VipPackageBean>>, Object> s) {
                        if (s.isSuccess()) {
                            List<List<VipPackageBean>> data = s.getData();
                            // Groups go to the view unchanged, null included; packageList itself
                            // changes only through updatePackageList.
                            mRootView.showVipPackageGroups(data);

                        } else {
                            mRootView.showMessage("查询 vip 套餐失败: " + s.getStatusMsg());
                        }
                    }
                });

    }

    public void updatePackageList(List<VipPackageBean> data) {
        // Null or empty input is ignored and the previous rows remain. Otherwise packageList is
        // replaced in place and packageAdapter, which setupAdapters must have created, is
        // notified. selectedPackageIndex is kept, so the same position stays highlighted among the
        // new rows.
        if (data != null && data.size() > 0) {
            packageList.clear();
            packageList.addAll(data);
            packageAdapter.notifyDataSetChanged();
        }
    }
}
