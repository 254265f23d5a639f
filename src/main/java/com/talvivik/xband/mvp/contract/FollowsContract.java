/*
 * Declares a follows screen. The model fetches follows wrapped in BaseJson, and the view receives
 * a ready-built single-item adapter over the FollowsBean entries rather than the list itself.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.mvp.model.entity.AllFollowsBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.BasePageWithUserPostBean;

import io.reactivex.Observable;

public interface FollowsContract {
    interface FollowsView extends IView {

        void showFollows(SingleItemAdapter<AllFollowsBean.FollowsBean> adapter);

    }

    //Model层定义接口
    interface FollowsModel extends IModel {
        Observable<BaseJson<AllFollowsBean, Object>> fetchFollows(BasePageWithUserPostBean getAllFollowsPost);
    }
}
