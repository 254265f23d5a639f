/*
 * The model selects VIP history for a SelectVipHistoryPost and VIP packages for a BasePostBean,
 * both as Observables of BaseJson. View2 shows a single package, the history and the packages
 * through SingleItemAdapters, and also takes nested package groups.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.VipHistoryBean;
import com.talvivik.xband.mvp.model.entity.VipPackageBean;
import com.talvivik.xband.mvp.model.entity.postBean.BasePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SelectVipHistoryPost;

import java.util.List;

import io.reactivex.Observable;

public interface VipContract {

    interface View2 extends IView {

        void showVipPackage(VipPackageBean vipPackage);

        void showVipHistory(SingleItemAdapter<VipHistoryBean> adapter);

        void showVipPackages(SingleItemAdapter<VipPackageBean> adapter);

        void showVipPackageGroups(List<List<VipPackageBean>> lists);

    }

    interface Model extends IModel {

        Observable<BaseJson<List<VipHistoryBean>, Object>> selectVipHistory(SelectVipHistoryPost post);

        /**
         * Packages arrive as a list of lists, the same shape that showVipPackageGroups accepts.
         */
        Observable<BaseJson<List<List<VipPackageBean>>, Object>> selectVipPackages(BasePostBean post);

    }
}
