// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.Subject;

/**
 * An activity that tells its lifecycle events, so requests can be bound to them.
 */
public interface ActivityLifecycleable {

    Subject<ActivityEvent> provideLifecycleSubject();
}
