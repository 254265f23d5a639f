/*
 * Screen that lists the single MIDIs the user bought, with PurchasedSingleMidiListPresenter behind
 * the PurchasedMidiView methods. setupActivityComponent wires up the model and presenter by hand
 * from the app component. initData finds the list and then calls the presenter. showPurchasedMidis
 * and showEmptyView are the two ways the loaded list can be shown. Loading callbacks do nothing,
 * and messages are shown as toasts.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.PurchasedMidiContract;
import com.talvivik.xband.mvp.model.PurchasedSingleMidiListModel;
import com.talvivik.xband.mvp.model.entity.PurchasedSingleMidiHistoryBean;
import com.talvivik.xband.mvp.presenter.PurchasedSingleMidiListPresenter;

/**
 * The single MIDIs the user bought, one row each with its description and end time; a line of
 * text when there are none.
 */
public class PurchasedSingleMidiListActivity extends BaseActivity<PurchasedSingleMidiListPresenter>
        implements PurchasedMidiContract.PurchasedMidiView {

    /**
     * Assigned in initData. showPurchasedMidis uses it, so a call to that method before initData
     * would fail on null.
     */
    private RecyclerView recyclerView;

    /**
     * mPresenter must be set here, because initData calls it without checking.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        PurchasedSingleMidiListModel model = new PurchasedSingleMidiListModel(appComponent.repositoryManager(),
                appComponent.gson(), appComponent.application());
        mPresenter = new PurchasedSingleMidiListPresenter(model, this, appComponent.rxErrorHandler(),
                appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_purchased_single_midi_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list is found before the presenter calls, since those calls may lead to
        // showPurchasedMidis, which needs the field. initAdapter runs before loadPurchasedSongs.
        recyclerView = findViewById(R.id.recycler_purchased_single_midi);
        mPresenter.initAdapter();
        mPresenter.loadPurchasedSongs();
    }

    @Override
    public void showPurchasedMidis(SingleItemAdapter<PurchasedSingleMidiHistoryBean> adapter) {
        // A new LinearLayoutManager is set on each call, giving a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showEmptyView() {
        // Only the empty text is made visible; the list's own visibility is left as it is.
        findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
    }

    /**
     * The screen has no loading indicator, so this and hideLoading do nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Fails fast on null before showing the toast with the application context.
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
