/*
 * Declares a VIP package purchase with two payment paths. A WeChat prepay request returns its
 * result in BaseJson's second type argument, and an Alipay request returns a String in its first.
 * The view is told only of payment success.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.VipPackageWXPrePayResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.VipPackageAliPayPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.VipPackageWXPrePayPostBean;

import io.reactivex.Observable;

public interface VipPackageContract {
    interface VipPackageView extends IView {

        void onPaySuccess();
    }

    //Model层定义接口
    interface VipPackageModel extends IModel {
        Observable<BaseJson<Object, VipPackageWXPrePayResultBean>> prepayWithWeChat(VipPackageWXPrePayPostBean prePostBean);

        Observable<BaseJson<String, Object>> payWithAlipay(VipPackageAliPayPostBean alipayPostBean);
    }
}
