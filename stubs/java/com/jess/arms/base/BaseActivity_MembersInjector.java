// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.base;

import com.jess.arms.mvp.IPresenter;

/**
 * Used by the app's components to hand an activity its presenter.
 */
public final class BaseActivity_MembersInjector {

    private BaseActivity_MembersInjector() {
    }

    public static <P extends IPresenter> void injectMPresenter(BaseActivity<P> instance, P mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
