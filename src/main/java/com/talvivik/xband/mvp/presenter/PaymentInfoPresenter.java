/*
 * Starts the purchase of a VIP package with either WeChat Pay or Alipay. Both paths send the
 * stored user id, sign and installation id together with the package id to the model and handle
 * the reply on the main thread. The WeChat path turns a prepay result into a signed PayReq for the
 * WeChat SDK, while the Alipay path receives an order string and runs the Alipay PayTask on a
 * background thread, reporting the outcome to the view. Only the Alipay path tells the view about
 * a finished payment through onPaySuccess.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.jess.arms.mvp.BasePresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.talvivik.xband.app.utils.AlipayResult;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.LogUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.app.utils.WXUtil;
import com.talvivik.xband.mvp.contract.VipPackageContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.VipPackageWXPrePayResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.VipPackageAliPayPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.VipPackageWXPrePayPostBean;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PaymentInfoPresenter extends BasePresenter<VipPackageContract.VipPackageModel, VipPackageContract.VipPackageView> {
    private RxErrorHandler errorHandler;
    private Application    mApplication;
    private com.jess.arms.http.imageloader.ImageLoader mImageLoader;
    private com.jess.arms.integration.AppManager      mAppManager;

    public PaymentInfoPresenter(VipPackageContract.VipPackageModel model, VipPackageContract.VipPackageView rootView
            , RxErrorHandler errorHandler, Application mApplication, com.jess.arms.http.imageloader.ImageLoader mImageLoader
            , com.jess.arms.integration.AppManager mAppManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.mApplication = mApplication;
        this.mImageLoader = mImageLoader;
        this.mAppManager = mAppManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Needs mApplication for the stored credentials, so it must be called before onDestroy;
     * packageId is passed through unchanged.
     */
    public void payWithWeChat(String packageId) {
        String userUid = AppPreferences.getUserUid(mApplication);
        String userSign = AppPreferences.getUserSign(mApplication);
        String uuid = AppUtil.getInstallationId(mApplication);

        VipPackageWXPrePayPostBean wxPrePayPostBean
                = new VipPackageWXPrePayPostBean(uuid,
                                                 userUid,
                                                 userSign,
                                                 packageId);
        // Runs on io, retries a failed request up to twice one second apart, then delivers on the
        // main thread bound to mRootView; errors left after retrying go to errorHandler.
        mModel.prepayWithWeChat(wxPrePayPostBean)
              .subscribeOn(Schedulers.io())
              .retryWhen(new RetryWithDelay(2, 1))
              .observeOn(AndroidSchedulers.mainThread())
              .compose(RxLifecycleUtils.bindToView(mRootView))
              .subscribe(new ErrorHandleSubscriber(errorHandler) {
                  // The reply is cast from Object; its payload sits in BaseJson's second type
                  // argument, so it is read with getResult rather than getData.
                  @Override
                  public void onNext(Object value) {
                      handleWeChatPrepayResponse((BaseJson<Object, VipPackageWXPrePayResultBean>) value);
                  }

                  public void handleWeChatPrepayResponse(BaseJson<Object, VipPackageWXPrePayResultBean> responseJson) {
                      // On success the body is passed on even when null, because sendWeChatPay
                      // does its own null check and shows a message; on failure the server's
                      // status message is shown.
                      if (responseJson.isSuccess()) {
                          VipPackageWXPrePayResultBean body = responseJson.getResult();
                          sendWeChatPay(body);
                      } else {
                          mRootView.showMessage("微信预支付失败 : " + responseJson.getStatusMsg());
                      }
                  }
              });
    }

    private void sendWeChatPay(VipPackageWXPrePayResultBean resultBean) {
        // A null prepay result stops here with a message, so no empty request is sent to WeChat.
        if (resultBean == null) {
            mRootView.showMessage("微信预支付订单为空");
            return;
        }
        IWXAPI api = WXUtil.getApi();

        // The seven prepay fields are copied one to one from the server's reply, since the sign in
        // that reply belongs to exactly these values.
        PayReq payReq = new PayReq();
        payReq.appId = resultBean.getAppid();
        payReq.partnerId = resultBean.getPartnerid();
        payReq.prepayId = resultBean.getPrepayid();
        payReq.packageValue = resultBean.getPackageX();
        payReq.nonceStr = resultBean.getNoncestr();
        payReq.timeStamp = resultBean.getTimestamp();
        payReq.sign = resultBean.getSign();

        // The request goes through the shared IWXAPI from WXUtil; no WeChat payment outcome comes
        // back to this method, and this path never calls onPaySuccess.
        api.sendReq(payReq);
    }

    /**
     * Mirrors payWithWeChat, but the model's reply carries the Alipay order string in its data,
     * which startAliPay hands to the Alipay SDK.
     */
    public void payWithAliPay(String packageId) {
        String userUid = AppPreferences.getUserUid(mApplication);
        String userSign = AppPreferences.getUserSign(mApplication);
        String uuid = AppUtil.getInstallationId(mApplication);

        VipPackageAliPayPostBean aliPayPostBean
                = new VipPackageAliPayPostBean(uuid,
                                               userUid,
                                               userSign,
                                               packageId);
        mModel.payWithAlipay(aliPayPostBean)
              .subscribeOn(Schedulers.io())
              .retryWhen(new RetryWithDelay(2, 1))
              .observeOn(AndroidSchedulers.mainThread())
              .compose(RxLifecycleUtils.bindToView(mRootView))
              .subscribe(new ErrorHandleSubscriber(errorHandler) {
                  @Override
                  public void onNext(Object value) {
                      handleAliPayResponse((BaseJson<String, Object>) value);
                  }

                  public void handleAliPayResponse(BaseJson<String, Object> responseJson) {
                      // A success passes the order string to startAliPay as it is; a failure shows
                      // the status message and no payment starts.
                      if (responseJson.isSuccess()) {
                          String orderInfo = responseJson.getData();
                          startAliPay(orderInfo);
                      } else {
                          mRootView.showMessage("支付宝支付失败 : " + responseJson.getStatusMsg());
                      }
                  }
              });
    }

    // Runs the blocking Alipay task on a background thread and reports the result on the main thread.
    private void startAliPay(String orderInfo) {
        Observable<Map<String, String>> observable = Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
                // PayTask is built with the current activity from mAppManager, read when the
                // observable is subscribed on the io thread; payV2 with true shows the SDK's
                // loading view and returns a result map once the payment flow ends.
                PayTask alipay = new PayTask(mAppManager.getCurrentActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // One result map is emitted and the stream completes, so each successful payV2
                // call reaches the consumer exactly once.
                emitter.onNext(result);
                emitter.onComplete();
            }
        });

        Consumer<Map<String, String>> consumer = new Consumer<Map<String, String>>() {
            @Override
            public void accept(Map<String, String> map) throws Exception {
                handlePayResult(map);
            }

            public void handlePayResult(Map<String, String> resultMap) throws Exception {
                // AlipayResult wraps the raw map; its resultStatus decides between success and
                // failure, and its memo is the text shown on failure.
                AlipayResult alipayResult = new AlipayResult(resultMap);

                String memo = alipayResult.getMemo();
                String resultStatus = alipayResult.getResultStatus();
                // The status is logged as a warning for every result, whether or not the payment
                // succeeded.
                LogUtil.logWarning("resultStatus = " + resultStatus);
                // "9000" is the status of a successful payment
                if (TextUtils.equals(resultStatus, "9000")) {
                    // A success shows a message and then calls onPaySuccess; any other status,
                    // null included, falls to the failure branch, because TextUtils.equals is
                    // false for null against "9000".
                    mRootView.showMessage("支付成功");
                    mRootView.onPaySuccess();
                } else {
                    mRootView.showMessage("支付失败 : " + memo);
                }
            }
        };

        observable.subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(consumer);
    }
}
