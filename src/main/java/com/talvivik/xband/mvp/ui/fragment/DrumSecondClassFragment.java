/*
 * Shows a list of drum songs for one SongTypeEnum, with pull-to-refresh and loading more on
 * scroll. The type value travels through the fragment arguments. initData asks the presenter to
 * prepare the list, starts the first load at once, and wires both the refresh listener and the
 * scroll listener to further loadSongs calls. The presenter delivers the adapter through
 * showSongDetail, and hideLoading ends a refresh by clearing the loading flag and the spinner.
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
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.torvalio.yin.yinadapter.LoadMoreWrapper;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.talvivik.xband.R;
import com.talvivik.xband.di.component.DaggerDrumSecondClassComponent;
import com.talvivik.xband.di.DrumSecondClassModule;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.constant.SongTypeEnum;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.AllSongsContract;
import com.talvivik.xband.mvp.model.entity.SongDetailBean;
import com.talvivik.xband.mvp.presenter.DrumSecondClassPresenter;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class DrumSecondClassFragment extends BaseMvpFragment<DrumSecondClassPresenter>
        implements AllSongsContract.View, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Argument key for the SongTypeEnum's int value; reads fall back to -1.
     */
    private static final String SONG_TYPE = "songType";

    @BindView(R.id.drum_list_recycle)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Set once a pull-to-refresh has called loadSongs and cleared in hideLoading, so overlapping
     * swipes are dropped; the first load and load-more calls never touch it.
     */
    private boolean loading;

    /**
    * @param type 分组TAG
    */
    public static DrumSecondClassFragment newInstance(SongTypeEnum type) {
        // getArguments() must already hold a Bundle, because none is created before putInt.
        DrumSecondClassFragment fragment = new DrumSecondClassFragment();
        fragment.setTitle(type.getTitle());
        int value = type.getValue();
        fragment.getArguments().putInt(SONG_TYPE, value);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerDrumSecondClassComponent.builder().appComponent(appComponent)
                .drumSecondClassModule(new DrumSecondClassModule(this))
                .build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drum_second_class, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.initSongList();
        // final so the anonymous scroll listener below can capture it.
        final int songType = getArguments().getInt(SONG_TYPE, -1);
        // Unlike the collection list, the first load starts here, not when the adapter arrives; it
        // uses the same true flag as onRefresh.
        presenter.loadSongs(true, 20, MidiInstrumentEnum.DRUM, songType);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new LoadMoreWrapper.ScrollLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reaching the end of the list passes false in place of the true used by the first
                // load and by refreshes; the other arguments are the same.
                presenter.loadSongs(false, 20, MidiInstrumentEnum.DRUM, songType);
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void hideLoading() {
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showSongDetail(LoadMoreWrapper<SongDetailBean> adapter) {
        // Only attaches the adapter; loading is driven from initData and the two listeners.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            // The type is read from the arguments again, which gives the same value initData
            // captured.
            int songType = getArguments().getInt(SONG_TYPE, -1);
            presenter.loadSongs(true, 20, MidiInstrumentEnum.DRUM, songType);
            loading = true;
        }
    }

    /**
     * Holds the latest lifecycle event for provideLifecycleSubject; nothing in this class emits
     * into it.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @NonNull
    @Override
    public Subject<FragmentEvent> provideLifecycleSubject() {
        return lifecycleSubject;
    }
}
