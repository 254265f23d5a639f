/*
 * Starts VIP package payments through the Retrofit PayService: one request prepares a WeChat
 * payment and another pays by Alipay. Each method only picks the service from the repository
 * manager and returns its Observable. Gson and Application are cleared in onDestroy.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.VipPackageContract;
import com.talvivik.xband.mvp.model.api.PayService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.VipPackageWXPrePayResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.VipPackageAliPayPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.VipPackageWXPrePayPostBean;

import io.reactivex.Observable;

public class PaymentInfoModel extends BaseModel implements VipPackageContract.VipPackageModel {
    private Gson gson;
    private Application application;

    public PaymentInfoModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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

    @Override
    public Observable<BaseJson<Object, VipPackageWXPrePayResultBean>> prepayWithWeChat(VipPackageWXPrePayPostBean data) {
        // The prepay result arrives in BaseJson's second type slot, with the first left as Object,
        // so callers must read the other slot from the one the Alipay call uses.
        return mRepositoryManager.obtainRetrofitService(PayService.class).prepareVipPackageWxPay(data);
    }

    @Override
    public Observable<BaseJson<String, Object>> payWithAlipay(VipPackageAliPayPostBean data) {
        // This response carries a String in BaseJson's first type slot; what that string holds is
        // decided by the server and not read here.
        return mRepositoryManager.obtainRetrofitService(PayService.class).payVipPackageByAlipay(data);
    }
}
