// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.Subject;

/**
 * A fragment whose lifecycle events FragmentLifecycle pushes into this subject.
 */
public interface FragmentLifecycleable {

    Subject<FragmentEvent> provideLifecycleSubject();
}
