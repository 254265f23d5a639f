/*
 * Shows a two-column grid of dynamics for one sort type, with pull-to-refresh. newInstance stores
 * the title and the sort type in the arguments. initData asks the presenter to set up its adapter
 * and start the first load; the presenter hands the adapter back through showDynamics and ends
 * loading through hideLoading. A loading flag is set before each request and cleared only in
 * hideLoading, so a refresh cannot start a second request while one is pending.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.talvivik.xband.R;
import com.talvivik.xband.component.StudioVideoComponentImpl;
import com.talvivik.xband.di.StudioVideoModule;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.HomeDynamicsContract;
import com.talvivik.xband.mvp.model.entity.HomePageDynamicsClassifyBean;
import com.talvivik.xband.mvp.presenter.StudioVideoPresenter;
import com.torvalio.yin.yinadapter.SingleItemAdapter;

public class StudioVideoFragment extends BaseMvpFragment<StudioVideoPresenter> implements HomeDynamicsContract.HomeDynamicsView,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView_studio)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private boolean loading;

    /**
     * A BehaviorSubject replays its latest FragmentEvent to each new subscriber; it is handed out
     * through provideLifecycleSubject.
     */
    private final io.reactivex.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    public static StudioVideoFragment newInstance(String title, int sortType) {
        StudioVideoFragment fragment = new StudioVideoFragment();
        fragment.setTitle(title);
        // getArguments() is non-null here because the base constructor sets an empty bundle; the
        // key is read back in initData and onRefresh.
        fragment.getArguments().putInt("sortType", sortType);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(com.jess.arms.di.component.AppComponent appComponent) {
        StudioVideoComponentImpl.builder().appComponent(appComponent).studioVideoModule(new StudioVideoModule(this)).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_studio_video, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        presenter.setupAdapter();
        refreshLayout.setOnRefreshListener(this);
        // When no sort type was stored, the request goes out with -1.
        int type = getArguments().getInt("sortType", -1);
        loading = true;
        presenter.loadDynamics(true, type, 12);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        loading = false;
        // Stops the spinner whether the load came from initData or from a pull, and lets onRefresh
        // start the next request.
        refreshLayout.setRefreshing(false);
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
    public void killMyself() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showDynamics(SingleItemAdapter<HomePageDynamicsClassifyBean.DynamicBean> adapter) {
        // A new two-column GridLayoutManager is set on every call, so a repeated showDynamics
        // replaces both the previous manager and the previous adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // A pull that arrives while a request is pending is ignored, and the spinner keeps showing
        // until hideLoading.
        if (!loading) {
            int type = getArguments().getInt("sortType", -1);
            loading = true;
            presenter.loadDynamics(true, type, 12);
        }
    }

    @Override
    @NonNull
    public io.reactivex.subjects.Subject<FragmentEvent> provideLifecycleSubject() {
        return lifecycleSubject;
    }

}
