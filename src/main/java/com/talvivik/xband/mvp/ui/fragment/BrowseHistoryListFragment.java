/*
 * Lists the browse history for one instrument in a vertical RecyclerView. newInstance stores the
 * instrument value in the fragment arguments. initData reads it back and asks the presenter to
 * load that history, or shows a toast if no value is present. The presenter's adapter arrives
 * through showSongDetails, which installs it with a linear layout manager. The fragment also
 * supplies a lifecycle subject for streams tied to its lifecycle.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.talvivik.xband.R;
import com.talvivik.xband.app.bean.dbBean.DBSongDetailBean;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.component.DaggerBrowseHistoryListComponent;
import com.talvivik.xband.di.BrowseHistoryListModule;
import com.talvivik.xband.mvp.contract.SongDetailContract;
import com.talvivik.xband.mvp.presenter.BrowseHistoryListPresenter;

public class BrowseHistoryListFragment extends BaseMvpFragment<BrowseHistoryListPresenter> implements SongDetailContract.View {

    /**
     * Returned by provideLifecycleSubject. As a BehaviorSubject it replays the latest fragment
     * event to each new subscriber.
     */
    private final io.reactivex.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    @BindView(R.id.recycle_browse_history)
    RecyclerView recyclerView;

    public static BrowseHistoryListFragment newInstance(String title, MidiInstrumentEnum midiInstrumentEnum) {
        BrowseHistoryListFragment fragment = new BrowseHistoryListFragment();
        fragment.setTitle(title);
        // Assumes the arguments bundle already exists at this point; a null bundle would throw on
        // the next line.
        Bundle arguments = fragment.getArguments();
        arguments.putInt("midiInstrumentKey", midiInstrumentEnum.getValue());
        return fragment;
    }

    @Override
    public void setupFragmentComponent(com.jess.arms.di.component.AppComponent appComponent) {
        DaggerBrowseHistoryListComponent.builder()
                .appComponent(appComponent)
                .browseHistoryListModule(new BrowseHistoryListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browse_history_list, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // -1 is the default when the key is missing, and it leads to the toast instead of a load.
        int instrumentEnum = getArguments().getInt("midiInstrumentKey", -1);
        if (instrumentEnum != -1) {
            presenter.loadHistory(instrumentEnum);
        } else {
            showMessage("不存在对应乐器类型");
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        UiUtils.showToast(getContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void showSongDetails(com.torvalio.yin.yinadapter.SingleItemAdapter<DBSongDetailBean> adapter) {
        // Sets a fresh vertical layout manager on each call, replacing any earlier manager and
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

    }

    @NonNull
    @Override
    public io.reactivex.subjects.Subject<FragmentEvent> provideLifecycleSubject() {
        return lifecycleSubject;
    }


}
