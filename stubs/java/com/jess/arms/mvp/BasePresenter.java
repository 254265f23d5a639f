// Stand-in for MVPArms (com.jess.arms), written from the app's callers.
package com.jess.arms.mvp;

/**
 * Holds a presenter's model and view. M and V are unbounded: some presenters are typed on plain
 * classes and use the no-argument constructor.
 */
public class BasePresenter<M, V> implements IPresenter {
    protected M mModel;
    protected V mRootView;

    public BasePresenter() {
    }

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
    }

    @Override
    public void onDestroy() {
        if (mModel instanceof IModel) {
            ((IModel) mModel).onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
    }
}
