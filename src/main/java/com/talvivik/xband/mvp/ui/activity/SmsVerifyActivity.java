/*
 * Runs an SMS code step: it sends a code to a phone number, checks the code the user enters, and
 * then forwards to a follow-up screen chosen by an int flag in the launching intent. The send and
 * next clicks call mPresenter. The presenter answers with onVerifySuccess, which locks the send
 * button and starts a 60-second timer, or with showVerifyResult, which builds the next intent.
 * When that screen returns RESULT_OK, this activity passes RESULT_OK back to its caller and
 * finishes.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.SendVerifyCodeTypeEnum;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.component.SmsVerifyComponentImpl;
import com.talvivik.xband.di.SmsVerifyModule;
import com.talvivik.xband.mvp.contract.VerifyCodeContract;
import com.talvivik.xband.mvp.presenter.SmsVerifyPresenter;

public class SmsVerifyActivity extends BaseActivity<SmsVerifyPresenter> implements View.OnClickListener,
        VerifyCodeContract.VerifyCodeView {

    /**
     * This is the key of an intent extra. Callers put a SendVerifyCodeTypeEnum value under it, and
     * -1 stands for no flag given.
     */
    public static String targetFlagKey = "targetFlagKey";

    @BindView(R.id.ed_phone_num)
    EditText editTextPhoneNum;
    @BindView(R.id.edit_verify_code)
    EditText editTextVerifyCode;
    @BindView(R.id.btn_send_verify_code)
    Button buttonSendVerifyCode;
    @BindView(R.id.btn_next)
    Button buttonNext;

    private CountDownTimer verifyCodeTimer;

    // Injects this activity through its Dagger component.
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        SmsVerifyComponentImpl
                .builder()
                .appComponent(appComponent)
                .smsVerifyModule(new SmsVerifyModule(this))
                .build()
                .inject(this);
    }

    // Returns the layout of this activity.
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sms_verify;
    }

    // Sets up the click listeners and the resend countdown.
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        buttonSendVerifyCode.setOnClickListener(this);

        buttonNext.setOnClickListener(this);

        // The count lasts 60 000 ms with a tick every 1 000 ms, and each onVerifySuccess restarts
        // it from the full 60 seconds.
        verifyCodeTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {

                // Shows the milliseconds left as whole seconds, so 59 400 ms shows as 59.
                buttonSendVerifyCode.setText(String.valueOf(l / 1000));

            }

            @Override
            public void onFinish() {
                // Reverses onVerifySuccess: the button becomes clickable again, gets its original
                // background back and shows a resend label.
                buttonSendVerifyCode.setClickable(true);
                buttonSendVerifyCode.setBackgroundResource(R.drawable.shape_attractive_button_background);
                buttonSendVerifyCode.setText("重新发送");
            }
        };
    }

    // Shows a message as a toast.
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(), message);
    }

    // Starts the given activity.
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    // Closes this activity.
    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {

        // The phone is read once for both branches; the next branch passes it on as read and
        // checks only the code.
        String phone = editTextPhoneNum.getText().toString();
        boolean isPhone = AppUtil.isPhoneNumber(phone);

        switch (v.getId()) {
            case R.id.btn_send_verify_code:
                if (!isPhone) {
                    showMessage("手机号格式有误，请检查");
                } else {
                    // getIntExtra returns -1 when the extra is absent, so no code is requested
                    // without a flag.
                    int targetFlag = getIntent().getIntExtra(targetFlagKey, -1);
                    if (targetFlag == -1) {
                        showMessage("targetFlag is null");
                        return;
                    }
                    mPresenter.sendVerifyCode(phone, targetFlag);
                }

                break;
            case R.id.btn_next:
                String code = editTextVerifyCode.getText().toString();
                // An empty code stops here with a toast; any non-empty text goes to the presenter.
                if (TextUtils.isEmpty(code)) {
                    showMessage("验证码不能为空");
                    return;
                }

                mPresenter.verifySmsCode(phone, code);
                break;
            default:
                break;
        }
    }

    @Override
    public void onVerifySuccess() {
        showMessage("验证码已发送");
        // Greys out the button and makes it ignore clicks until onFinish undoes this.
        buttonSendVerifyCode.setBackgroundResource(R.drawable.shape_rectangle_stroke_for_common_button_pressed);
        buttonSendVerifyCode.setClickable(false);
        verifyCodeTimer.start();
    }

    @Override
    public void showVerifyResult(String phoneNum, String verifyCode) {


        Intent intent = null;

        // The flag is read again from the launching intent, and without it nothing is started.
        int targetFlag = getIntent().getIntExtra(targetFlagKey, -1);
        if (targetFlag == -1) {
            showMessage("targetFlag is null");
            return;
        }

        // Only FORGET_PASSWORD is mapped. For any other flag, intent stays null and the next check
        // shows a message.
        if (targetFlag == SendVerifyCodeTypeEnum.FORGET_PASSWORD.getValue()) {
            intent = new Intent(getApplicationContext(), ResetPasswordActivity.class);
            // The phone and the verified code travel on to ResetPasswordActivity as extras.
            intent.putExtra(ResetPasswordActivity.EXTRA_PHONE_NUM, phoneNum);
            intent.putExtra(ResetPasswordActivity.EXTRA_SMS_VERIFY_CODE, verifyCode);
        }

        if (intent == null) {
            showMessage("intent is null");
            return;
        }

        // Request code 0 is not checked in onActivityResult, which acts on any RESULT_OK.
        startActivityForResult(intent, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes success up to whoever started this screen and closes it; any other result leaves
        // this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            killMyself();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is created only in initData, hence the null check. Cancelling skips onFinish, so this
        // path does not re-enable the send button.
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
    }
}
