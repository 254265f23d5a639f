/*
 * Fragment for the classroom screen that inflates fragment_classroom, receives its dependencies by
 * injection from a ClassroomComponent built on the app component, and answers the
 * ClassroomContract view calls. Of those calls, showMessage shows a toast, launchActivity starts
 * the given intent, and the rest do nothing.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvivik.xband.R;
import com.talvivik.xband.component.ClassroomComponent;
import com.talvivik.xband.di.ClassroomModule;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.ClassroomContract;
import com.talvivik.xband.mvp.presenter.ClassroomPresenter;

public class ClassroomFragment extends com.jess.arms.base.BaseFragment<ClassroomPresenter> implements ClassroomContract.View {

    @Override
    public void setupFragmentComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // inject(this) fills this fragment's injected members from a component built on the app
        // component and on a module given this fragment.
        ClassroomComponent.builder().appComponent(appComponent).classroomModule(new ClassroomModule(this)).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here would add it twice.
        return inflater.inflate(R.layout.fragment_classroom, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails here, before any toast is shown.
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        UiUtils.showToast(getContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }
}
