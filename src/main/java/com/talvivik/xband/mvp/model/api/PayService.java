/*
 * Declares the Retrofit payment endpoints: one Alipay call and one WeChat prepay call for a VIP
 * package, and the same pair for a single MIDI. Both Alipay calls type their result as a String in
 * the first BaseJson parameter. Both WeChat calls type theirs in the second parameter and leave
 * the first as Object.
 */
package com.talvivik.xband.mvp.model.api;

import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.BuyASingleMidiWXPreparePayResultBean;
import com.talvivik.xband.mvp.model.entity.VipPackageWXPrePayResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.BuySingleMidiALiPayPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.BuySingleMidiWXPreparePayPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.VipPackageAliPayPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.VipPackageWXPrePayPostBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <pre>
 *     desc   : 管理支付宝、微信等支付相关api
 * </pre>
 */
public interface PayService {

    @POST ("/xband/app/weiXinManager/admin/wxPrePayBySingle.ajax")
    Observable<BaseJson<Object, BuyASingleMidiWXPreparePayResultBean>> prepareSingleMidiWxPay(@Body BuySingleMidiWXPreparePayPostBean postBean);

    @POST ("/xband/app/aliPayManager/admin/aliPay.ajax")
    Observable<BaseJson<String, Object>> payVipPackageByAlipay(@Body VipPackageAliPayPostBean postBean);

    @POST ("/xband/app/weiXinManager/admin/wxPrePay.ajax")
    Observable<BaseJson<Object, VipPackageWXPrePayResultBean>> prepareVipPackageWxPay(@Body VipPackageWXPrePayPostBean postBean);

    /**
     * Mirrors payVipPackageByAlipay, but takes a single-MIDI request bean and posts to its own
     * path.
     */
    @POST ("/xband/app/aliPayManager/admin/aliPayBySingle.ajax")
    Observable<BaseJson<String,Object>> paySingleMidiByAlipay(@Body BuySingleMidiALiPayPostBean postBean);
}
