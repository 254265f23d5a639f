/*
 * Receives WeChat payment results. The intent is passed to the IWXAPI in initData and again in
 * onNewIntent, and the SDK calls back onReq or onResp here. On a result code of 0, or on any code
 * other than -1, the screen closes silently. On -1 it shows the error text in a snackbar and stays
 * open.
 */
package com.talvivik.xband.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.talvivik.xband.R;
import com.talvivik.xband.di.component.DaggerWXPayEntryComponent;
import com.talvivik.xband.di.WXPayEntryModule;
import com.talvivik.xband.app.utils.WXUtil;
import com.talvivik.xband.app.utils.LogUtil;
import com.talvivik.xband.mvp.contract.WXPayEntryContract;
import com.talvivik.xband.mvp.presenter.WXPayEntryPresenter;

public class WXPayEntryActivity
    extends BaseActivity<WXPayEntryPresenter>
    implements IWXAPIEventHandler, WXPayEntryContract.View2
{

    /**
     * Assigned in initData; onNewIntent depends on that having happened first.
     */
    private IWXAPI wxApi;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects the presenter through a module that binds this activity as its view.
        DaggerWXPayEntryComponent
            .builder()
            .initialize(appComponent)
            .wxPayEntryModule(new WXPayEntryModule(this))
            .build()
            .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 注册一个API
        wxApi = WXUtil.registerApi(getApplicationContext());

        // 将当前 activity 在 wxapi 注册,方便微信反馈事件
        try {
            // Dispatches the launching intent's result to onResp; exceptions are printed rather
            // than closing the screen.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current; the new intent is then passed straight to the SDK without a try
        // block.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        // Messages appear as a snackbar here, unlike the toast used by the login entry screen.
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    //------------------------------------微信回调------------------------------------
    //--------微信请求-----
    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.logWarning("微信支付 baseReq = " + baseReq);
    }

    //--------微信回复-----
    @Override
    public void onResp(BaseResp resp) {
        LogUtil.logWarning(
            "resp.errCode = " + resp.errCode + "\nresp.errStr =  " + resp.errStr + "\n" +
                "resp.type =  " + resp.getType()
        );

        switch (resp.errCode) {
            // Payment success closes the screen without showing any message.
            case 0:
                // 支付成功
                finish();
                break;
            // Only this code keeps the activity open, so the error text stays visible.
            case -1:
                showMessage("支付失败 : " + resp.errStr);
                break;
            // These listed codes and any other value all close the screen silently.
            case -2:
            case -3:
            case -4:
            case -5:
            default:
                finish();
        }
    }
}
