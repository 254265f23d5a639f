/*
 * Pairs empty View and Model interfaces extending IView and IModel respectively.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface ClassroomContract {

    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
