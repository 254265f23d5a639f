/*
 * Signs a user in by phone number and password, or through WeChat or Weibo authorization, and also
 * routes to password recovery and sign-up. initData makes the activity the click listener for five
 * controls, and onClick validates input or starts the chosen flow, leaving the login itself to
 * mPresenter. The WeChat and Weibo paths share the wait dialog opened by showLoading, and it is
 * dismissed on failure, a non-OK Weibo result, or restart. onActivityResult finishes the screen on
 * request 1000 with RESULT_OK and completes the Weibo login on request 2000.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.talvivik.xband.R;
import com.talvivik.xband.component.LoginComponent;
import com.talvivik.xband.di.LoginModule;
import com.talvivik.xband.app.constant.SendVerifyCodeTypeEnum;
import com.talvivik.xband.app.utils.WXUtil;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.LoginContract2;
import com.talvivik.xband.mvp.presenter.LoginPresenter;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract2.View, View.OnClickListener {

    @BindView(R.id.tv_signUp) TextView textViewSignUp;
    @BindView(R.id.tv_forget_password) TextView textViewForgetPassword;
    @BindView(R.id.ed_phone_num) TextInputEditText editTextPhoneNum;
    @BindView(R.id.ed_password) TextInputEditText editTextPassword;
    @BindView(R.id.text_input_layout_phone) TextInputLayout textInputEditTextPhone;
    @BindView(R.id.text_input_layout_password) TextInputLayout textInputLayoutPassword;
    @BindView(R.id.btn_login) Button btnLogIn;
    @BindView(R.id.btn_wx_login) Button btnWXLogin;
    @BindView(R.id.btn_weibo_login) Button btnWeiboLogin;


    /**
     * Holds only the dialog from the latest showLoading call; earlier dialogs are no longer
     * referenced here.
     */
    private ProgressDialog progressDialog;



    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        LoginComponent.builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        textViewSignUp.setOnClickListener(this);
        textViewForgetPassword.setOnClickListener(this);

        btnLogIn.setOnClickListener(this);
        btnWXLogin.setOnClickListener(this);
        btnWeiboLogin.setOnClickListener(this);

    }


    @Override
    public void showLoading() {
        progressDialog = UiUtils.showWaitDialog(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Finishes the screen if the static WXUtil.authPending flag is set when the activity
        // restarts. hideLoading still runs in both cases.
        if (WXUtil.authPending){
            finish();
        }
        hideLoading();
    }

    @Override
    public void hideLoading() {
        // The checks make hideLoading do nothing before any showLoading call or when the dialog is
        // already closed.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_login:{
                String phoneNum = editTextPhoneNum.getText().toString();
                String password = editTextPassword.getText().toString();
                // The phone format is checked before the password, so when both are invalid only
                // the phone message appears.
                if (!AppUtil.isPhoneNumber(phoneNum)){
                    showMessage("手机号格式错误，请检查");
                    return;
                }
                if (TextUtils.isEmpty(password)){
                    showMessage("密码不能为空");
                    return;
                }

                // The errors on the input layouts are cleared only after both checks pass; the
                // failures above report by toast, not by setError.
                textInputEditTextPhone.setError(null);
                textInputLayoutPassword.setError(null);

                mPresenter.login(phoneNum, password);
                break;
            }
            case R.id.btn_wx_login:{
                showLoading();

                // fromFlag is set before the request is sent, so the shared WXUtil state records
                // that authorization began from login.
                WXUtil.fromFlag = WXUtil.FromFlag.Login;
                boolean result = WXUtil.sendAuthRequest();

                // On a false result, the toast is shown and the dialog opened above is dismissed,
                // so it does not stay on screen.
                if (!result) {
                    showMessage("微信授权失败，可能是未安装微信客户端");
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

                break;
            }
            case R.id.btn_weibo_login:{
                showLoading();

                Context context = getApplicationContext();

                Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);

                // A valid stored session skips authorization and logs in straight away. The
                // refresh token, not the access token, is what gets passed.
                if (accessToken.isSessionValid()) {
                    String token = accessToken.getRefreshToken();
                    mPresenter.weiboLogin(token);

                } else {
                    // no valid token yet: authorize first, the result comes back with request code 2000
                    Intent intent = new Intent(context, WeiboAuthActivity.class);
                    launchIntent(intent, 2000);
                }

                break;
            }
            case R.id.tv_forget_password:{
                Intent intent = new Intent(getApplicationContext(), SmsVerifyActivity.class);
                // Carries the FORGET_PASSWORD value under SmsVerifyActivity.targetFlagKey.
                intent.putExtra(SmsVerifyActivity.targetFlagKey, SendVerifyCodeTypeEnum.FORGET_PASSWORD.getValue());
                launchActivity(intent);
                break;
            }
            case R.id.tv_signUp:{
                mPresenter.goToSignUp();
                break;
            }
        }
    }

    @Override
    public void launchIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No request in this class uses 1000; a RESULT_OK reply to that code finishes the login
        // screen.
        if (requestCode == 1000){
            if (resultCode == RESULT_OK){
                killMyself();
            }
        }

        if (requestCode == 2000){
            if (resultCode == RESULT_OK){
                // After authorization succeeds, the token is read again from AccessTokenKeeper and
                // its refresh token goes to the presenter. Any other result code only closes the
                // wait dialog.
                Context context = getApplicationContext();
                String refreshToken = AccessTokenKeeper.readAccessToken(context).getRefreshToken();
                mPresenter.weiboLogin(refreshToken);
            }else {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
            }
        }

        if (requestCode == RESULT_OK){
            killMyself();
        }
    }
}
