package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * The WeChat pay answer screen: it reads the answer itself, so neither side has members of its own.
 */
public interface WXPayEntryContract {

    interface View2 extends IView {
    }

    interface Model extends IModel {
    }
}
