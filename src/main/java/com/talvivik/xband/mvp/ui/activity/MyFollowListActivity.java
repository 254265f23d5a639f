/*
 * Shows the accounts the user follows in a vertical list. Dagger injects the presenter, initData
 * asks it to build the adapter, and the presenter passes it back through showFollows. showFollows
 * attaches the adapter to the RecyclerView and then asks the presenter to load the follows.
 * Messages appear as toasts; the loading callbacks do nothing.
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
import com.talvivik.xband.component.DaggerMyFollowListComponent;
import com.talvivik.xband.di.MyFollowListModule;
import com.talvivik.xband.mvp.contract.FollowsContract;
import com.talvivik.xband.mvp.model.entity.AllFollowsBean;
import com.talvivik.xband.mvp.presenter.MyFollowListPresenter;

public class MyFollowListActivity extends BaseActivity<MyFollowListPresenter> implements FollowsContract.FollowsView {

    @BindView(R.id.recycler_follow)
    RecyclerView recyclerView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The module is given this activity; mPresenter must be injected here because initData and
        // showFollows read it.
        DaggerMyFollowListComponent.builder()
                .appComponent(appComponent)
                .myFollowListModule(new MyFollowListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_follow_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // No data is loaded here; loading starts only once the presenter calls showFollows.
        mPresenter.setupAdapter();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws before the toast is shown.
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
    public void showFollows(SingleItemAdapter<AllFollowsBean.FollowsBean> rvAdapter) {
        // A new LinearLayoutManager is created on every call, so calling showFollows again
        // replaces both manager and adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rvAdapter);

        // Loading is requested after the adapter is attached, so results have a list to fill.
        mPresenter.loadFollows();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
