/*
 * The view receives a SingleItemAdapter of DBSongDetailBean rows, while the Model adds no methods
 * to IModel.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.app.bean.dbBean.DBSongDetailBean;

public interface SongDetailContract {

    interface View extends IView {

        void showSongDetails(SingleItemAdapter<DBSongDetailBean> adapter);

    }

    interface Model extends IModel {



    }

}
