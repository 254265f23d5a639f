/*
 * Screen for choosing a new password. Both fields must hold the same non-empty text before the
 * presenter's resetPassword is called. That call receives the phone number and SMS code from the
 * intent extras, plus the new password. Messages are shown as toasts.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.ResetPasswordContract;
import com.talvivik.xband.mvp.model.ResetPasswordModel;
import com.talvivik.xband.mvp.presenter.ResetPasswordPresenter;

/**
 * Sets a new password for the phone and SMS code that SmsVerifyActivity checked; RESULT_OK goes
 * back when the password was reset.
 */
public class ResetPasswordActivity extends BaseActivity<ResetPasswordPresenter> implements ResetPasswordContract.ResetPasswordView {

    /**
     * Intent extra keys that the starting activity must fill. getStringExtra returns null for a
     * missing key, and that null is passed on as it is.
     */
    public static final String EXTRA_PHONE_NUM = "EXTRA_PHONE_NUM";
    public static final String EXTRA_SMS_VERIFY_CODE = "EXTRA_SMS_VERIFY_CODE";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mPresenter = new ResetPasswordPresenter(
                new ResetPasswordModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application()),
                this, appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        final EditText editTextNewPassword = findViewById(R.id.ed_new_password);
        final EditText editTextEnsurePassword = findViewById(R.id.ed_ensure_password);
        // The checks run in order, emptiness first and then equality. Each failing check shows a
        // message and returns without calling the presenter.
        findViewById(R.id.btn_reset_password).setOnClickListener(v -> {
            String newPassword = editTextNewPassword.getText().toString();
            // Only a zero-length field is rejected; a password made of spaces passes.
            if (TextUtils.isEmpty(newPassword)) {
                showMessage("新密码不能为空");
                return;
            }
            // The comparison is exact and case-sensitive, so "abc" and "abc " do not match.
            if (!newPassword.equals(editTextEnsurePassword.getText().toString())) {
                showMessage("两次输入的新密码不一致，请检查");
                return;
            }
            // The extras are read at click time from the intent that started the activity.
            mPresenter.resetPassword(getIntent().getStringExtra(EXTRA_PHONE_NUM),
                    getIntent().getStringExtra(EXTRA_SMS_VERIFY_CODE), newPassword);
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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

    /**
     * The countdown value is passed on as this activity's result code.
     */
    @Override
    public void showCountdown(int countdown) {
        // setResult only records the code; the caller receives it once the activity finishes.
        setResult(countdown);
    }
}
