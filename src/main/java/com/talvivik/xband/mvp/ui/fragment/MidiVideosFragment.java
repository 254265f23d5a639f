/*
 * Lists the videos attached to one MIDI item, which is identified by a uid passed in the
 * arguments. initData checks the uid, stores it and asks the presenter for an adapter.
 * showMidiVideos then attaches that adapter and requests the videos for the stored uid.
 * hideVideoLoading reveals the no-data layout, and nothing in this class hides it again.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.talvivik.xband.di.component.DaggerMidiVideosComponent;
import com.talvivik.xband.di.MidiVideosModule;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.MidiVideosContract;
import com.talvivik.xband.mvp.model.entity.GetMidiVideosBean;
import com.talvivik.xband.mvp.presenter.MidiVideosPresenter;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class MidiVideosFragment extends BaseMvpFragment<MidiVideosPresenter> implements MidiVideosContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_layout)
    ViewGroup noDataLayout;

    /**
     * Set only after initData has checked it. It stays null when the argument is empty, and then
     * no load is requested from this class.
     */
    private String midiUid;

    /**
    * @param midiUid MIDI的Uid
    */
    public static MidiVideosFragment newInstance(String title, String midiUid) {
        MidiVideosFragment fragment = new MidiVideosFragment();
        // Unlike the other fragments, this one sets a fresh Bundle, so any arguments already
        // present are replaced.
        Bundle bundle = new Bundle();
        bundle.putString("midiUid", midiUid);
        fragment.setArguments(bundle);
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerMidiVideosComponent.builder().appComponent(appComponent)
                .midiVideosModule(new MidiVideosModule(this))
                .build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_midi_videos, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String uid = getArguments().getString("midiUid");
        // TextUtils.isEmpty covers both a missing key (null) and an empty string. Either case
        // shows a toast and skips presenter.initAdapter, so no list is set up and no load follows.
        if (TextUtils.isEmpty(uid)) {
            showMessage("midiUid 不能为空");
            return;
        }
        midiUid = uid;
        presenter.initAdapter();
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
    public void showMidiVideos(SingleItemAdapter<GetMidiVideosBean.MidiVideoBean> adapter) {
        // The load is requested only after the adapter is attached; the second loadVideos argument
        // is passed as null.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        presenter.loadVideos(midiUid, null);
    }

    @Override
    public void hideVideoLoading() {
        // Only makes the empty-state view visible; the recycler view's own visibility is left
        // unchanged.
        noDataLayout.setVisibility(View.VISIBLE);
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
