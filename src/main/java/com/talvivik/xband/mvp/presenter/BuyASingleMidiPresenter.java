/*
 * Drives the purchase of a single MIDI song: getSinglePrice fetches the price for the view, while
 * prepayWeChat and prepayAliPay post the installation id, the stored user uid and sign, and the
 * song uid to the model, then hand a successful reply to the matching payment SDK. Each request
 * runs on the io scheduler, is retried on failure, is delivered on the main thread and is bound to
 * the view, and errors go to the shared RxErrorHandler. For WeChat this class stops at sendReq and
 * reads no outcome. The Alipay outcome is read here and either closes the view or shows the
 * failure text.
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
import com.talvivik.xband.mvp.contract.SingleMidiPayContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.BuyASingleMidiWXPreparePayResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.BuySingleMidiALiPayPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.BuySingleMidiWXPreparePayPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetSingleMidiPricePostBean;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class BuyASingleMidiPresenter extends BasePresenter<SingleMidiPayContract.Model, SingleMidiPayContract.View> {
    /**
     * Injected collaborators held until onDestroy: errorHandler feeds every ErrorHandleSubscriber,
     * application supplies the preferences and installation id, and appManager supplies the
     * Activity that Alipay needs.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public BuyASingleMidiPresenter(SingleMidiPayContract.Model model, SingleMidiPayContract.View rootView
            , RxErrorHandler handler
            , Application application
            , com.jess.arms.http.imageloader.ImageLoader imageLoader
            , com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        // The BasePresenter teardown runs first, then the references are dropped so the destroyed
        // presenter no longer holds the Application or AppManager.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Needs no user identity: only the installation id is posted, and on success the reply's data,
     * a Double price, goes to the view unchanged.
     */
    public void getSinglePrice() {
        GetSingleMidiPricePostBean getSingleMidiPricePostBean =
                new GetSingleMidiPricePostBean(AppUtil.getInstallationId(application));
        mModel.getSingleMidiPrice(getSingleMidiPricePostBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .compose(RxLifecycleUtils.<BaseJson<Double, Object>>bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson<Double, Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseJson<Double, Object> object) {
                        // isSuccess is the server's own flag. A transport failure never reaches
                        // onNext and is handled by errorHandler, while a false flag shows the
                        // server's statusMsg after a fixed prefix.
                        if (object.isSuccess()) {
                            Double singlePrice = object.getData();
                            mRootView.showSingleMidiPrice(singlePrice);
                        } else {
                            mRootView.showMessage("获取单曲价格失败: " + object.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * songUid is passed through unchecked, and the user uid and sign are read from preferences at
     * call time, so each call uses whatever user is stored at that moment.
     */
    public void prepayWeChat(String songUid) {
        String userUid = AppPreferences.getUserUid(application);
        String userSign = AppPreferences.getUserSign(application);
        String installationId = AppUtil.getInstallationId(application);
        BuySingleMidiWXPreparePayPostBean postBean = new BuySingleMidiWXPreparePayPostBean(installationId,
                userUid, userSign, songUid);
        mModel.prepareSingleMidiWeChatPay(postBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<BaseJson<Object, BuyASingleMidiWXPreparePayResultBean>>bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object, BuyASingleMidiWXPreparePayResultBean>>(errorHandler) {
                    @Override
                    public void onNext(BaseJson<Object, BuyASingleMidiWXPreparePayResultBean> object) {
                        if (object.isSuccess()) {
                            // The prepay order comes from getResult, the second BaseJson slot,
                            // whereas the price and Alipay calls read getData; a null result is
                            // handled inside launchWeChatPay.
                            BuyASingleMidiWXPreparePayResultBean result = object.getResult();
                            launchWeChatPay(result);
                        } else {
                            mRootView.showMessage("微信预支付失败 : " + object.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * Copies the prepay order field by field into a PayReq. A null order goes to showMessage instead,
     * and nothing is sent.
     */
    public void launchWeChatPay(BuyASingleMidiWXPreparePayResultBean result) {
        if (result == null) {
            mRootView.showMessage("微信预支付订单为空");
            return;
        }
        IWXAPI wxApi = WXUtil.getApi();
        PayReq payReq = new PayReq();
        payReq.appId = result.getAppid();
        payReq.partnerId = result.getPartnerid();
        payReq.prepayId = result.getPrepayid();
        payReq.packageValue = result.getPackageX();
        payReq.nonceStr = result.getNoncestr();
        payReq.timeStamp = result.getTimestamp();
        payReq.sign = result.getSign();
        // The boolean that sendReq returns is not read, so after a non-null order this method
        // tells the view nothing more.
        wxApi.sendReq(payReq);
    }

    /**
     * Same request shape as prepayWeChat, but the reply's data is an order string that is passed
     * to startAliPay on the main thread.
     */
    public void prepayAliPay(String songUid) {
        String userUid = AppPreferences.getUserUid(application);
        String userSign = AppPreferences.getUserSign(application);
        String installationId = AppUtil.getInstallationId(application);
        BuySingleMidiALiPayPostBean buySingleMidiALiPayPostBean =
        new BuySingleMidiALiPayPostBean(installationId, userUid, userSign, songUid);
        mModel.buySingleMidiWithAliPay(buySingleMidiALiPayPostBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<BaseJson<String, Object>>bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson<String, Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseJson<String, Object> object) {
                        if (object.isSuccess()) {
                            String orderInfo = object.getData();
                            startAliPay(orderInfo);
                        } else {
                            mRootView.showMessage("支付宝支付失败 : " + object.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * Wraps the blocking PayTask.payV2 call in an Observable so that it runs on the io scheduler,
     * then switches to the main thread to read the result map through AlipayResult and update the
     * view.
     */
    private void startAliPay(final String orderInfo) {
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> e) throws Exception {
                // The PayTask is built from whichever Activity appManager reports as current when
                // the io thread subscribes, not from a fixed Activity.
                PayTask alipay = new PayTask(appManager.getCurrentActivity());
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // Emits one result map and then completes, so the consumer runs once per payment
                // attempt.
                e.onNext(result);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> stringStringMap) throws Exception {
                        AlipayResult payResult = new AlipayResult(stringStringMap);
                        String resultInfo = payResult.getResultInfo();
                        String resultStatus = payResult.getResultStatus();
                        // Every status is logged. Only "9000" leads to showMessage with the
                        // success text and then killMyself; any other status passes resultInfo to showMessage.
                        LogUtil.logWarning("resultStatus = " + resultStatus);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            mRootView.showMessage("支付成功");
                            // On success the view is closed after the message is shown; on any
                            // other status it stays open.
                            mRootView.killMyself();
                        } else {
                            mRootView.showMessage("支付失败 : " + resultInfo);
                        }
                    }
                });
    }
}
