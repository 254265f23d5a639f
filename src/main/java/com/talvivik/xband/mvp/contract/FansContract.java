/*
 * The model fetches AllFansBean from a BasePageWithUserPostBean as an Observable of BaseJson, and
 * the view is handed a SingleItemAdapter over the nested FansBean items.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.mvp.model.entity.AllFansBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.BasePageWithUserPostBean;

import io.reactivex.Observable;

public interface FansContract {
    interface View extends IView {

        void showFans(SingleItemAdapter<AllFansBean.FansBean> adapter);

    }

    interface Model extends IModel {

        Observable<BaseJson<AllFansBean, Object>> getAllFans(BasePageWithUserPostBean post);

    }
}
