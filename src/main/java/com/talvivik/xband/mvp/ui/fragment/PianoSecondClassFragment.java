/*
 * Shows one page of piano songs for a single song type, with pull-to-refresh and load-more on
 * scroll. newInstance stores the type value under "songType". initData asks the presenter to build
 * its adapter, then starts the first load. The presenter later hands back a LoadMoreWrapper
 * through showSongs, which attaches it to the list and adds a scroll listener that loads further
 * songs. The refreshing flag links onRefresh to hideLoading, so a pull does not start a second
 * load while one is pending.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.torvalio.yin.yinadapter.LoadMoreWrapper;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.talvivik.xband.R;
import com.talvivik.xband.di.component.PianoSecondClassComponentImpl;
import com.talvivik.xband.di.module.PianoSecondClassModule;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.constant.SongTypeEnum;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.SongListContract;
import com.talvivik.xband.mvp.model.entity.SongDetailBean;
import com.talvivik.xband.mvp.presenter.PianoSecondClassPresenter;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * <p>Description: 练琴模块第二个Fragment </p>
 */
public class PianoSecondClassFragment extends BaseMvpFragment<PianoSecondClassPresenter> implements SwipeRefreshLayout.OnRefreshListener, SongListContract.SongListView {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @BindView(R.id.piano_list_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Set by onRefresh when it starts a load and cleared by hideLoading. It guards against
     * overlapping refresh loads.
     */
    private boolean refreshing;

    public static PianoSecondClassFragment newInstance(SongTypeEnum songTypeEnum) {
        PianoSecondClassFragment fragment = new PianoSecondClassFragment();
        // The title set here is what PianoFirstClassFragment's indicator shows for this tab.
        fragment.setTitle(songTypeEnum.getTitle());
        int songTypeValue = songTypeEnum.getValue();
        fragment.getArguments().putInt("songType", songTypeValue);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        PianoSecondClassComponentImpl.builder()
                .appComponent(appComponent)
                .pianoSecondClassModule(new PianoSecondClassModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_piano_second_class, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter is set up before the first load, whose results showSongs displays through
        // the wrapper.
        presenter.initAdapter();
        // No default is given, so a missing key reads as 0.
        int songType = getArguments().getInt("songType");
        // Uses the same 20 and PIANO as refresh and load-more. The first argument is true here and
        // in onRefresh, and false only for load-more.
        presenter.loadSongs(true,20, MidiInstrumentEnum.PIANO,songType);
        // The listener is registered only after the first load has been started.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops the swipe spinner and lets onRefresh accept the next pull.
        refreshLayout.setRefreshing(false);
        refreshing=false;
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getContext(),message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showSongs(LoadMoreWrapper<SongDetailBean> loadMoreWrapper) {
        // A fresh vertical LinearLayoutManager is set each time a wrapper is shown.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(loadMoreWrapper);
        recyclerView.addOnScrollListener(new LoadMoreWrapper.ScrollLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reads the song type again from the arguments, because no field holds it.
                int songType = getArguments().getInt("songType");
                presenter.loadSongs(false, 20, MidiInstrumentEnum.PIANO,songType);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull made while a load is still pending is ignored until hideLoading clears the flag.
        if (!refreshing) {
            int songType = getArguments().getInt("songType");
            presenter.loadSongs(true, 20, MidiInstrumentEnum.PIANO, songType);
            refreshing=true;
        }
    }

    @NonNull
    @Override
    public Subject<FragmentEvent> provideLifecycleSubject() {
        return this.lifecycleSubject;
    }
}
