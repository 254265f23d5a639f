/*
 * Base fragment that holds a presenter of type P, builds its view through the subclass's initView,
 * and on destroy tells the presenter to release itself and then drops the reference. Every
 * instance gets a non-null arguments bundle, opts into the event bus and keeps a title string for
 * callers.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.integration.lifecycle.FragmentLifecycleable;

public abstract class BaseMvpFragment<P extends com.jess.arms.mvp.IPresenter> extends Fragment implements FragmentLifecycleable,
        com.jess.arms.base.delegate.IFragment {

    protected final String TAG = this.getClass().getSimpleName();

    protected P presenter;
    protected String title;

    public BaseMvpFragment() {
        // An empty bundle here lets subclasses such as StudioVideoFragment.newInstance put values
        // into getArguments() without a null check.
        setArguments(new Bundle());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        this.presenter = null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
