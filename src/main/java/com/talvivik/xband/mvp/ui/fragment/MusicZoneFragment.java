/*
 * Fragment for the music zone screen, where DaggerMusicZoneComponent injects this fragment after
 * being given the app component and a MusicZoneModule wrapping it. initView inflates
 * fragment_music_zone, and of the MusicZoneContract view calls only showMessage and launchActivity
 * do any work.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvivik.xband.R;
import com.talvivik.xband.component.DaggerMusicZoneComponent;
import com.talvivik.xband.di.MusicZoneModule;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.MusicZoneContract;
import com.talvivik.xband.mvp.presenter.MusicZonePresenter;

public class MusicZoneFragment extends com.jess.arms.base.BaseFragment<MusicZonePresenter> implements MusicZoneContract.View {

    @Override
    public void setupFragmentComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Must run before the presenter is used, since inject(this) is what fills this fragment's
        // injected members.
        DaggerMusicZoneComponent.builder().appComponent(appComponent).musicZoneModule(new MusicZoneModule(this)).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps inflate from attaching to container; the fragment framework attaches
        // the returned view.
        return inflater.inflate(R.layout.fragment_music_zone, container, false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        UiUtils.showToast(getContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // A null intent fails here instead of inside startActivity.
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
