/*
 * Shows a pull-to-refresh list of MIDI collections for one instrument type, which it takes from
 * the fragment arguments. newInstance stores the type's int value, and initData reads it back and
 * asks the presenter for an adapter. That adapter arrives in showMidiCollections, which attaches
 * it and starts the first load. Later loads come only from onRefresh, which is guarded by the
 * loading flag; hideLoading clears that flag together with the spinner.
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
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.talvivik.xband.R;
import com.talvivik.xband.di.component.DaggerCollectionListComponent;
import com.talvivik.xband.di.CollectionListModule;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.MidiCollectionsContract;
import com.talvivik.xband.mvp.model.entity.MidiCollectionsBean;
import com.talvivik.xband.mvp.presenter.CollectionListPresenter;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class CollectionListFragment extends BaseMvpFragment<CollectionListPresenter>
        implements MidiCollectionsContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key under which newInstance stores the instrument value and initData reads it back.
     */
    public static final String MIDI_TYPE_KEY = "MidiTypeEnumKey";

    @BindView(R.id.recycler_collect)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Int value of the MidiInstrumentEnum from the arguments, or -1 if the key is absent; it is
     * passed unchanged to every loadCollections call.
     */
    private int midiTypeValue;
    /**
     * True from a pull-to-refresh until hideLoading, so repeated swipes don't start overlapping
     * reloads; the first load from showMidiCollections does not set it.
     */
    private boolean loading;

    /**
     * 需提供midiTypeKey参数
     */
    public static CollectionListFragment newInstance(String title, MidiInstrumentEnum midiTypeKey) {
        // getArguments() must already return a Bundle here, because no Bundle is created or set
        // before putInt.
        CollectionListFragment fragment = new CollectionListFragment();
        fragment.getArguments().putInt(MIDI_TYPE_KEY, midiTypeKey.getValue());
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerCollectionListComponent.builder()
                .appComponent(appComponent)
                .collectionListModule(new CollectionListModule(this))
                .build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection_list, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before presenter.initAdapter so the value is in place by the time
        // showMidiCollections passes it to loadCollections.
        midiTypeValue = getArguments().getInt(MIDI_TYPE_KEY, -1);
        presenter.initAdapter();
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        loading = false;
        // Stops the swipe spinner after both refreshes and the first load.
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
    public void killMyself() {

    }

    @Override
    public void showMidiCollections(SingleItemAdapter<MidiCollectionsBean.MidiCollectionBean> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The first load starts here rather than in initData, so it runs only once the adapter is
        // attached; it uses the same true flag as onRefresh.
        presenter.loadCollections(true, midiTypeValue);
    }

    @Override
    public void onRefresh() {
        // A swipe while a refresh is in flight is ignored, and the spinner stays until hideLoading
        // runs.
        if (!loading) {
            loading = true;
            presenter.loadCollections(true, midiTypeValue);
        }
    }

    /**
     * A BehaviorSubject keeps the latest lifecycle event and replays it to each new subscriber; it
     * is handed out by provideLifecycleSubject, and this class emits nothing into it.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @NonNull
    @Override
    public Subject<FragmentEvent> provideLifecycleSubject() {
        return lifecycleSubject;
    }
}
