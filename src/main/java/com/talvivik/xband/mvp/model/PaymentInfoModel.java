package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.b.g;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.VipPackageContract;
import com.talvivik.xband.mvp.model.api.PayService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.VipPackageWXPrePayResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.VipPackageAliPayPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.VipPackageWXPrePayPostBean;

import io.reactivex.k;

public class PaymentInfoModel extends BaseModel implements VipPackageContract.VipPackageModel {
    private Gson gson;
    private Application application;

    public PaymentInfoModel(g repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * The prepay result comes back in the second BaseJson type slot, and the first slot is Object.
     */
    @Override
    public k<BaseJson<Object, VipPackageWXPrePayResultBean>> prepayWithWeChat(VipPackageWXPrePayPostBean data) {
        return QL.t(PayService.class).prepareVipPackageWxPay(data);
    }

    /**
     * The slots are the other way round here: a String fills the first slot and the second is
     * Object.
     */
    @Override
    public k<BaseJson<String, Object>> payWithAlipay(VipPackageAliPayPostBean data) {
        return QL.t(PayService.class).payVipPackageByAlipay(data);
    }
}
