/*
 * Runs the sign-up form. The Dagger component injects mPresenter, initView supplies the layout,
 * and initData wires both buttons and builds a 60-second timer. A click on send code or sign up
 * reads the bound fields and checks them, and only then calls the presenter, which answers through
 * the LoginView callbacks. onLoginSuccess greys out and disables the send button and starts the
 * timer; each tick writes the seconds left onto the button until onFinish restores it. onDestroy
 * cancels the timer so no callback touches the views afterwards.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.component.SignUpComponentImpl;
import com.talvivik.xband.di.SignUpModule;
import com.talvivik.xband.mvp.contract.LoginContract;
import com.talvivik.xband.mvp.presenter.SignUpPresenter;

/**
 * Sign-up screen. It checks the input locally before handing it to mPresenter, and it locks the send
 * button for 60 seconds after each code is sent.
 */
public class SignUpActivity extends BaseActivity<SignUpPresenter> implements
        View.OnClickListener,
        LoginContract.LoginView {

    @BindView(R.id.ed_phone_num)
    TextInputEditText editTextPhoneNum;
    @BindView(R.id.ed_password)
    TextInputEditText editTextPassword;
    @BindView(R.id.text_input_layout_phone)
    TextInputLayout textInputEditTextPhone;
    @BindView(R.id.text_input_layout_password)
    TextInputLayout textInputLayoutPassword;
    @BindView(R.id.ed_invitation_code)
    EditText editTextInvitationCode;
    @BindView(R.id.btn_send_verify_code)
    Button btnSendVerifyCode;
    @BindView(R.id.btn_sign_up)
    Button btnSignUp;
    @BindView(R.id.edit_verify_code)
    EditText editTextVerifyCode;

    /**
     * Stays null until initData creates it, which is why onDestroy checks it before cancelling;
     * onLoginSuccess starts it.
     */
    private CountDownTimer verifyCodeTimer;

    // Injects this activity through its Dagger component.
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // SignUpModule is built with this activity, so the component is handed this screen as its
        // view.
        SignUpComponentImpl
                .builder()
                .appComponent(appComponent)
                .signUpModule(new SignUpModule(this))
                .build()
                .inject(this);
    }

    // Returns the layout of this activity.
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sign_up;
    }

    // Sets up the click listeners and the resend countdown.
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        btnSignUp.setOnClickListener(this);
        btnSendVerifyCode.setOnClickListener(this);

        // The count lasts 60 000 ms with a tick every 1 000 ms, and the same instance is reused; a
        // CountDownTimer restarts from the full 60 seconds each time start is called.
        verifyCodeTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // The button field can be null once the bindings are cleared, so a late tick skips
                // the update rather than throwing.
                if (btnSendVerifyCode != null) {
                    // l is the number of milliseconds left, and integer division drops the
                    // fraction, so 42 700 ms shows as 42.
                    btnSendVerifyCode.setText(String.valueOf(l / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (btnSendVerifyCode != null) {
                    // Undoes what onLoginSuccess set: the button becomes clickable again, gets its
                    // original background back and shows a resend label.
                    btnSendVerifyCode.setClickable(true);
                    btnSendVerifyCode.setBackgroundResource(R.drawable.shape_attractive_button_background);
                    btnSendVerifyCode.setText("重新发送");
                }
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


    /**
     * Each branch stops at the first failed check with a toast, so nothing reaches mPresenter unless every
     * check passes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_up:

                String phoneNum = editTextPhoneNum.getText().toString();
                String pswd = editTextPassword.getText().toString();
                String verifyCode = editTextVerifyCode.getText().toString();
                // The invitation code is not checked and is passed on even when empty.
                String invitationCode = editTextInvitationCode.getText().toString();

                // The checks run in this order, so with a bad phone and an empty password only the
                // phone message appears.
                if (!AppUtil.isPhoneNumber(phoneNum)) {
                    showMessage("手机号格式错误，请检查");
                    return;
                } else if (TextUtils.isEmpty(pswd)) {
                    showMessage("密码不能为空");
                    return;
                } else if (TextUtils.isEmpty(verifyCode)) {
                    showMessage("短信验证码不能为空");
                    return;
                } else {
                    // Clears any error text on the two input layouts once every check has passed.
                    textInputEditTextPhone.setError(null);
                    textInputLayoutPassword.setError(null);
                }

                mPresenter.signUp(phoneNum, pswd, verifyCode, invitationCode);
                break;
            case R.id.btn_send_verify_code:
                String phone = editTextPhoneNum.getText().toString();
                // Uses the same phone check as sign-up, since only the phone is needed to request
                // a code.
                if (!AppUtil.isPhoneNumber(phone)) {
                    showMessage("手机号格式错误，请检查");
                    return;
                }

                // The button is not disabled here; that happens only when the presenter calls
                // onLoginSuccess.
                mPresenter.sendSignUpCode(phone);

                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showCountdown(int countdown) {

        setResult(countdown);

    }

    @Override
    public void onLoginSuccess() {
        showMessage("验证码已发送");
        btnSendVerifyCode.setBackgroundResource(R.drawable.shape_rectangle_stroke_for_common_button_pressed);
        // setClickable(false) makes further clicks on the send button do nothing until onFinish
        // makes it clickable again.
        btnSendVerifyCode.setClickable(false);
        verifyCodeTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops any further tick or onFinish from reaching the
        // button.
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
        super.onDestroy();
    }
}
