package com.talvivik.xband.app.utils;

import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

public class RxLifecycleUtils {

    /**
     * Ends the stream when the view's activity or fragment is destroyed (or at the matching
     * stop/pause, for a stream subscribed later in the lifecycle).
     */
    public static <T> LifecycleTransformer<T> bindToView(IView view) {
        if (view instanceof ActivityLifecycleable) {
            return RxLifecycleAndroid.bindActivity(((ActivityLifecycleable) view).provideLifecycleSubject());
        }
        if (view instanceof FragmentLifecycleable) {
            return RxLifecycleAndroid.bindFragment(((FragmentLifecycleable) view).provideLifecycleSubject());
        }
        throw new IllegalArgumentException("view is neither an activity nor a fragment with a lifecycle: " + view);
    }
}
