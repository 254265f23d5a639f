// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.integration;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.base.delegate.IFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.WeakHashMap;

/**
 * Sets up every IFragment (component, view binding, data) and feeds each FragmentLifecycleable its
 * lifecycle events.
 */
public final class FragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {
    private final AppComponent mAppComponent;
    private final WeakHashMap<Fragment, Unbinder> mUnbinders = new WeakHashMap<>();

    public FragmentLifecycle(AppComponent appComponent) {
        this.mAppComponent = appComponent;
    }

    private static void emit(Fragment fragment, FragmentEvent event) {
        if (fragment instanceof FragmentLifecycleable) {
            ((FragmentLifecycleable) fragment).provideLifecycleSubject().onNext(event);
        }
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
        emit(fragment, FragmentEvent.ATTACH);
    }

    /**
     * useEventBus is never read here, so fragments are not registered with an event bus, unlike
     * MVPArms, which registers them on create when it returns true.
     */
    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
        if (fragment instanceof IFragment) {
            ((IFragment) fragment).setupFragmentComponent(mAppComponent);
        }
        emit(fragment, FragmentEvent.CREATE);
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment fragment, View view, Bundle savedInstanceState) {
        if (fragment instanceof IFragment) {
            mUnbinders.put(fragment, ButterKnife.bind(fragment, view));
        }
        emit(fragment, FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
        if (fragment instanceof IFragment) {
            ((IFragment) fragment).initData(savedInstanceState);
        }
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment fragment) {
        emit(fragment, FragmentEvent.START);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
        emit(fragment, FragmentEvent.RESUME);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment fragment) {
        emit(fragment, FragmentEvent.PAUSE);
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment fragment) {
        emit(fragment, FragmentEvent.STOP);
    }

    /**
     * Views stay bound until the fragment itself is destroyed; MVPArms unbinds ButterKnife when
     * the view is destroyed.
     */
    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment fragment) {
        emit(fragment, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment fragment) {
        emit(fragment, FragmentEvent.DESTROY);
        Unbinder unbinder = mUnbinders.remove(fragment);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment fragment) {
        emit(fragment, FragmentEvent.DETACH);
    }
}
