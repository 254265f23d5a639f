/*
 * Backs a single-MIDI purchase with three requests, each returned as an unsubscribed Observable:
 * the price comes from SongService, while the Alipay order and the WeChat prepay step go through
 * PayService. Nothing here links the calls, so any order between reading the price and paying is
 * left to the caller.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.SingleMidiPayContract;
import com.talvivik.xband.mvp.model.api.PayService;
import com.talvivik.xband.mvp.model.api.SongService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.BuyASingleMidiWXPreparePayResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.BuySingleMidiALiPayPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.BuySingleMidiWXPreparePayPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetSingleMidiPricePostBean;

import io.reactivex.Observable;

public class BuyASingleMidiModel extends BaseModel implements SingleMidiPayContract.Model {

    private Gson gson;
    private Application application;

    public BuyASingleMidiModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<Double, Object>> getSingleMidiPrice(GetSingleMidiPricePostBean getSingleMidiPricePostBean) {
        // The price arrives as a Double in the first type slot of BaseJson.
        return mRepositoryManager.obtainRetrofitService(SongService.class).getSingleMidiPrice(getSingleMidiPricePostBean);
    }

    @Override
    public Observable<BaseJson<String, Object>> buySingleMidiWithAliPay(BuySingleMidiALiPayPostBean buySingleMidiALiPayPostBean) {
        // The Alipay result comes back as a plain String payload.
        return mRepositoryManager.obtainRetrofitService(PayService.class).paySingleMidiByAlipay(buySingleMidiALiPayPostBean);
    }

    @Override
    public Observable<BaseJson<Object, BuyASingleMidiWXPreparePayResultBean>> prepareSingleMidiWeChatPay(BuySingleMidiWXPreparePayPostBean buySingleMidiWXPreparePayPostBean) {
        // Unlike the other two calls, the WeChat prepay result sits in BaseJson's second type
        // slot, with the first slot left as Object.
        return mRepositoryManager.obtainRetrofitService(PayService.class).prepareSingleMidiWxPay(buySingleMidiWXPreparePayPostBean);
    }
}
