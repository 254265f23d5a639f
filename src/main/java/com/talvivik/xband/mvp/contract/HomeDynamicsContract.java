/*
 * Declares the home dynamics feed. The model returns a list of classify beans, while the view is
 * handed a single-item adapter over their nested DynamicBean entries, so the caller between them
 * must turn the grouped reply into that one adapter.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.HomePageDynamicsClassifyBean;
import com.talvivik.xband.mvp.model.entity.postBean.HomePageDynamicsPostBean;

import java.util.List;

import io.reactivex.Observable;

public interface HomeDynamicsContract {
    interface HomeDynamicsView extends IView {

        void showDynamics(SingleItemAdapter<HomePageDynamicsClassifyBean.DynamicBean> adapter);

    }

    //Model层定义接口
    interface HomeDynamicsModel extends IModel {
        Observable<BaseJson<List<HomePageDynamicsClassifyBean>,Object>> fetchDynamics(HomePageDynamicsPostBean postBean);
    }
}
