/*
 * Lets a user bind a phone number by requesting a verification code and then submitting it
 * together with the number. Both buttons go to onClick, which checks the input and hands valid
 * requests to the presenter. The presenter answers through startCountdown, which locks the send
 * button for 60 seconds while a CountDownTimer shows the seconds left, then restores it with a
 * resend label. The timer is created in initData, so startCountdown must not run before initData,
 * and onDestroy cancels the timer.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.talvivik.xband.R;
import com.talvivik.xband.component.DaggerBindUserPhoneComponent;
import com.talvivik.xband.di.BindUserPhoneModule;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.BindPhoneContract;
import com.talvivik.xband.mvp.presenter.BindUserPhonePresenter;

import static com.jess.arms.utils.Preconditions.checkNotNull;

/**
 * 绑定用户手机号
 */
public class BindUserPhoneActivity extends BaseActivity<BindUserPhonePresenter> implements View.OnClickListener, BindPhoneContract.View {


    @BindView(R.id.ed_phone_num)
    EditText editTextPhoneNum;
    @BindView(R.id.edit_verify_code)
    EditText editTextVerifyCode;
    @BindView(R.id.btn_send_verify_code)
    Button buttonSendVerifyCode;
    @BindView(R.id.btn_bind)
    Button buttonBind;

    /**
     * Created once in initData and reused for every countdown; null until then.
     */
    private CountDownTimer verifyCodeTimer;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerBindUserPhoneComponent.builder()
                .appComponent(appComponent)
                .bindUserPhoneModule(new BindUserPhoneModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        buttonSendVerifyCode.setOnClickListener(this);
        buttonBind.setOnClickListener(this);
        // 60,000 ms in total with a tick every 1,000 ms, so the button counts down about once per
        // second.
        verifyCodeTimer=new CountDownTimer(60*1000,1*1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, e.g. 45,300 ms left shows "45".
                buttonSendVerifyCode.setText(String.valueOf((millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Undoes what startCountdown changed: the button is clickable again, gets its
                // normal background, and a resend label replaces the last number.
                buttonSendVerifyCode.setClickable(true);
                buttonSendVerifyCode.setBackgroundResource(R.drawable.shape_attractive_button_background);
                buttonSendVerifyCode.setText("重新发送");

            }
        };
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
        UiUtils.showToast(getApplicationContext(),message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_bind_user_phone;
    }

    @Override
    public void onClick(View v) {
        // The phone text is read and checked for either button, but only the send branch acts on
        // the check; the bind branch requires only a non-empty code.
        String phoneNumStr=editTextPhoneNum.getText().toString();
        boolean phoneNumVerify= AppUtil.isPhoneNumber(phoneNumStr);
        switch (v.getId()){
            case R.id.btn_send_verify_code:
                if (!phoneNumVerify){
                    showMessage("手机号格式有误，请检查");
                }else{
                    mPresenter.sendVerifyCode(phoneNumStr);
                }
                break;
            case R.id.btn_bind:
                String verifyCodeStr=editTextVerifyCode.getText().toString();
                // TextUtils.isEmpty treats null and zero-length text alike, and an empty code
                // stops here with a message.
                if (TextUtils.isEmpty(verifyCodeStr)){
                    showMessage("验证码不能为空");
                    return;
                }
                mPresenter.bindUserPhone(phoneNumStr,verifyCodeStr);
                break;
        }
    }

    @Override
    public void startCountdown() {
        showMessage("验证码已发送");
        // The pressed-style background and disabled clicks keep a second request from starting
        // while the timer runs.
        buttonSendVerifyCode.setBackgroundResource(R.drawable.shape_rectangle_stroke_for_common_button_pressed);
        buttonSendVerifyCode.setClickable(false);
        verifyCodeTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verifyCodeTimer != null) {
            // Cancelling stops pending ticks and the finish callback from writing to the button
            // after the activity is destroyed.
            verifyCodeTimer.cancel();
        }
    }
}
