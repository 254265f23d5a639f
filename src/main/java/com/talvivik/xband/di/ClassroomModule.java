/*
 * Holds the ClassroomContract.View from its constructor for getView(). provideClassroomModel
 * returns the ClassroomModel it receives, typed as ClassroomContract.Model and otherwise
 * unchanged.
 */
package com.talvivik.xband.di;

import com.talvivik.xband.mvp.contract.ClassroomContract;
import com.talvivik.xband.mvp.model.ClassroomModel;

public class ClassroomModule {

    private ClassroomContract.View view;

    public ClassroomModule(ClassroomContract.View view) {
        this.view = view;
    }

    ClassroomContract.View getView() {
        return view;
    }

    ClassroomContract.Model provideClassroomModel(ClassroomModel model) {
        return model;
    }
}
