/*
 * Assigns a presenter to a BaseMvpFragment's protected field, which is reachable because both
 * share a package.
 */
package com.talvivik.xband.mvp.ui.fragment;

public final class FragmentPresenterBinder<P extends com.jess.arms.mvp.IPresenter> {

    public static <P extends com.jess.arms.mvp.IPresenter> void attachPresenter(
            BaseMvpFragment<P> fragment,
            P presenter) {
        fragment.presenter = presenter;
    }
}
