/*
 * Shows a vertical list of instruments, each pairing a display name with the activity class to
 * open, and starts that activity when its row is tapped. initData builds the list and attaches a
 * LinearLayoutManager and a SingleItemAdapter that writes each name into the row's text_view. The
 * adapter's click callback turns the tapped position back into an Instrument through the shared
 * instrumentList field. setupActivityComponent injects mPresenter through InstrumentListComponent.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.torvalio.yin.yinadapter.CommonViewHolder;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.component.InstrumentListComponent;
import com.talvivik.xband.di.InstrumentListModule;
import com.talvivik.xband.app.bean.Instrument;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.InstrumentListContract;
import com.talvivik.xband.mvp.presenter.InstrumentListPresenter;

import java.util.ArrayList;
import java.util.List;

public class InstrumentListActivity extends BaseActivity<InstrumentListPresenter>
        implements InstrumentListContract.View {

    @BindView(R.id.recyclerView_instrument) RecyclerView recyclerView;

    /**
     * Filled in initData and read by the adapter's click handler. It stays null until initData
     * runs.
     */
    private List<Instrument> instrumentList;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        InstrumentListComponent.builder()
                .appComponent(appComponent)
                .instrumentListModule(new InstrumentListModule(this))
                .build()
                .inject(this);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_instrument_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        instrumentList = new ArrayList<>();
        
        // The list holds one entry, so position 0 is the only row and opens PianoListActivity.
        instrumentList.add(new Instrument("钢琴曲列表", PianoListActivity.class));

        // Without a layout manager the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(new SingleItemAdapter<Instrument>(this, instrumentList, R.layout.recycle) {
            @Override
            public void onBindItem(CommonViewHolder commonViewHolder, Instrument instrument, int i) {
                // The row layout R.layout.recycle must contain a TextView with id text_view.
                commonViewHolder.getTextView(R.id.text_view).setText(instrument.getName());
            }

            @Override
            public void onItemClick(CommonViewHolder holder, View v, Instrument instrument, int position) {
                // Looks the item up by position in instrumentList and does not use the instrument
                // argument. With the single entry, position 0 yields the piano list and its
                // activity class.
                Instrument instrument1 = instrumentList.get(position);
                Intent intent = new Intent(getApplicationContext(), instrument1.getActivityClass());
                launchActivity(intent);
            }

            @Override
            public boolean onItemLongClick(CommonViewHolder holder, View v, Instrument data, int position) {
                // There is no long-press action; every row returns false.
                return false;
            }
        });

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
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
}
