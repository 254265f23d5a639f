/*
 * Shows the user's fans in a vertical list. Dagger injects the presenter, initData asks it to
 * build the adapter, and the presenter hands that adapter back through showFans. showFans attaches
 * it to the RecyclerView and only then asks the presenter to load the fans. Messages appear as
 * toasts; the loading callbacks do nothing.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.component.DaggerMyFansListComponent;
import com.talvivik.xband.di.MyFansListModule;
import com.talvivik.xband.mvp.contract.FansContract;
import com.talvivik.xband.mvp.model.entity.AllFansBean;
import com.talvivik.xband.mvp.presenter.MyFansListPresenter;

public class MyFansListActivity extends BaseActivity<MyFansListPresenter> implements FansContract.View {

    @BindView(R.id.recycler_fans)
    RecyclerView recyclerView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The module is built with this activity, and mPresenter must be injected here because
        // initData and showFans read it.
        DaggerMyFansListComponent
                .builder()
                .appComponent(appComponent)
                .myFansListModule(new MyFansListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_fans_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
       // Loads nothing itself; the list fills only after the presenter calls back into showFans.
       mPresenter.setupAdapter();
    }


    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here before any toast is shown.
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showFans(SingleItemAdapter<AllFansBean.FansBean> rvAdapter) {
        // Each call creates a new LinearLayoutManager, so a repeated showFans replaces the
        // previous manager and adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rvAdapter);

        // Loading is requested only after the adapter is attached, so loaded items have a list to
        // appear in.
        mPresenter.loadFans();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
