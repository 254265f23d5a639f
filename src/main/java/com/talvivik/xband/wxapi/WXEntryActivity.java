/*
 * Receives WeChat SDK callbacks for sharing and for authorization login. When the activity is
 * created, and again on each new intent, the intent is passed to the IWXAPI, which calls back
 * onReq or onResp on this instance. A share result shows a toast and then closes the screen. A
 * successful auth response hands its code to the presenter. loginOrBindWeixin then routes a result
 * code to login or binding, depending on the static WXUtil.fromFlag, which is shared state read at
 * callback time.
 */
package com.talvivik.xband.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.talvivik.xband.R;
import com.talvivik.xband.component.DaggerWXEntryComponent;
import com.talvivik.xband.di.WXEntryModule;
import com.talvivik.xband.app.utils.WXUtil;
import com.talvivik.xband.app.utils.LogUtil;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.WeiXinContract;
import com.talvivik.xband.mvp.presenter.WXEntryPresenter;

/**
 * 微信登录, 分享回调
 */

public class WXEntryActivity extends BaseActivity<WXEntryPresenter>
    implements IWXAPIEventHandler, WeiXinContract.View {

    /**
     * Set in initData and reused by onNewIntent, so a new intent is only handled after initData
     * has assigned it.
     */
    private IWXAPI wxApi;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger graph from the app component plus a module bound to this view;
        // injection supplies mPresenter, which onResp and loginOrBindWeixin call.
        DaggerWXEntryComponent
            .builder()
            .initialize(appComponent)
            .wxEntryModule(new WXEntryModule(this))
            .build()
            .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_wxentry;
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
            // Hands the launching intent to the SDK so it can dispatch the result to onReq or
            // onResp; any exception is only printed and the activity stays open.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hideLoading();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent call below reads the newest one rather than
        // the intent that first created the activity.
        setIntent(intent);
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------------------------------微信回调------------------------------------
    //--------微信请求-----
    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.logWarning("微信 baseReq = " + baseReq);
    }

    //--------微信回复-----

    /**
     * 微信分享与授权登录的回复
     */
    @Override
    public void onResp(BaseResp resp) {
        LogUtil.logWarning(
            "resp.errCode = " + resp.errCode + "\nresp.errStr =  " + resp.errStr + "\n" +
                "resp.type =  " + resp.getType()
        );

        //微信分享
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Any nonzero share code counts as failure; the toast is shown and the screen closes
            // after a 2000 ms delay on a Handler created on this thread.
            if (resp.errCode != 0) {
                showMessage("分享失败 : " + resp.errCode + " " + resp.errStr);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            } else {
                // 分享成功
                showMessage("分享成功");
                finish();
            }
            // Returning here keeps share responses out of the auth switch below, which casts the
            // response to SendAuth.Resp on success.
            return;
        }

        // 被用户取消或认证
        switch (resp.errCode) {
            // An unsupported response leaves the activity open with no message.
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // 微信授权通过
                String code = ((SendAuth.Resp) resp).code;
                // Logs only whether a code arrived, never the code itself.
                LogUtil.logInfo("code = " + (TextUtils.isEmpty(code) ? "empty" : "received"));
                // With an empty code, a toast is shown and the activity stays open.
                if (!TextUtils.isEmpty(code))
                    mPresenter.loadWeixinToken(code);
                else
                    showMessage("微信请求 code 为空");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            default:
                // Denied, send-failed and any unlisted code all close the screen.
                finish();
        }
    }

    //------------------------------------登录,绑定------------------------------------
    @Override
    public void showMessage(@NonNull String message) {
        // Throws NullPointerException on null, since the annotation alone does not stop it.
        Preconditions.checkNotNull(message);
        UiUtils.showLongToast(this, message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void loginOrBindWeixin(String resultCode) {
        // 1.微信登录
        if (WXUtil.fromFlag == WXUtil.FromFlag.Login) {
            // The flag is read now, so it must still hold the value set when the request began; a
            // third value falls through to the warning below.
            mPresenter.loginWithWeixin(resultCode);
        }
        // 2.微信账户绑定
        else if (WXUtil.fromFlag == WXUtil.FromFlag.Bind) {
            mPresenter.bindWeixin(resultCode);
        }
        // 空
        else {
            LogUtil.logWarning("微信请求来源标示为空");
            showMessage("微信请求来源标示为空");
        }
    }

    @Override
    public void setResultCode(int resultCode) {
        // Records the code for whoever started this activity; it is delivered once the activity
        // finishes.
        setResult(resultCode);
    }
}
