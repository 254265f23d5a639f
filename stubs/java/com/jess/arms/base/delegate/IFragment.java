// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.base.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.di.component.AppComponent;

/**
 * A fragment that FragmentLifecycle sets up: setupFragmentComponent when it is created, ButterKnife
 * on its view, initData once its activity is created.
 */
public interface IFragment {

    void setupFragmentComponent(AppComponent appComponent);

    View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void initData(Bundle savedInstanceState);

    boolean useEventBus();
}
