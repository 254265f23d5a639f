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

/**
 * Classroom screen. It inflates its layout and injects its fields. All view callbacks except the
 * toast and intent ones are empty.
 */
public class ClassroomFragment extends com.jess.arms.base.d<ClassroomPresenter> implements ClassroomContract.ClassroomView {

    @Override
    public void b(com.jess.arms.a.a.a_2 appComponent) {
        // Builds a new component on every call, with this fragment passed into ClassroomModule,
        // then injects into it.
        ClassroomComponent.builder().appComponent(appComponent).classroomModule(new ClassroomModule(this)).build().inject(this);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself. Attaching here as well would add it twice.
        return inflater.inflate(R.layout.fragment_classroom, container, false);
    }

    @Override
    public void d(Bundle savedInstanceState) {

    }

    @Override
    public void jF() {

    }

    @Override
    public void jG() {

    }

    @Override
    public void aG(@NonNull String message) {
        com.jess.arms.c.d.checkNotNull(message);
        UiUtils.showToast(getContext(), message);
    }

    @Override
    public void c(@NonNull Intent intent) {
        com.jess.arms.c.d.checkNotNull(intent);
        // Starts the intent through the framework helper rather than this fragment's own context.
        com.jess.arms.c.a_2.startActivity(intent);
    }

    @Override
    public void jH() {

    }
}
