package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.a.a.a_2;
import com.jess.arms.base.b_2;
import com.jess.arms.c.d;
import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.SendVerifyCodeTypeEnum;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.component.DaggerUpdateUserPasswordComponent;
import com.talvivik.xband.di.UpdateUserPasswordModule;
import com.talvivik.xband.mvp.contract.UpdatePasswordContract;
import com.talvivik.xband.mvp.presenter.UpdateUserPasswordPresenter;

/**
 * Changes the password using the old one, or branches into the SMS flow when the old one is
 * forgotten.
 */
public class UpdateUserPasswordActivity extends b_2<UpdateUserPasswordPresenter> implements View.OnClickListener, UpdatePasswordContract.UpdatePasswordView {

    @BindView(R.id.ed_old_password)
    EditText editTextOldPassword;
    @BindView(R.id.ed_new_password)
    EditText editTextNewPassword;
    @BindView(R.id.ed_ensure_password)
    EditText editTextEnsurePassword;
    @BindView(R.id.btn_update_password)
    Button buttonUpdatePassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;


    // Injects this activity through its Dagger component.
    @Override
    public void a(@NonNull a_2 appComponent) {
        DaggerUpdateUserPasswordComponent
                .builder()
                .appComponent(appComponent)
                .updateUserPasswordModule(new UpdateUserPasswordModule(this))
                .build()
                .inject(this);
    }

    // Returns the layout of this activity.
    @Override
    public int c(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_update_user_password;
    }

    // Sets up the click listeners.
    @Override
    public void d(@Nullable Bundle savedInstanceState) {
        buttonUpdatePassword.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
    }

    // Shows a message as a toast.
    @Override
    public void aG(@NonNull String message) {
        d.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(), message);
    }

    // Starts the given activity.
    @Override
    public void c(@NonNull Intent intent) {
        d.checkNotNull(intent);
        com.jess.arms.c.a_2.startActivity(intent);
    }

    // Closes this activity.
    @Override
    public void jH() {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Checks stop at the first failure. Because the new password must be non-empty and
            // equal to the confirmation, the confirmation cannot be empty either. The comparison
            // is exact, so "abc" and "abc " differ.
            case R.id.btn_update_password:
                String oldPassword = editTextOldPassword.getText().toString();
                String newPassword = editTextNewPassword.getText().toString();
                String ensurePassword = editTextEnsurePassword.getText().toString();
                if (TextUtils.isEmpty(oldPassword)) {
                    aG("旧密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    aG("新密码不能为空");
                    return;
                }
                if (!newPassword.equals(ensurePassword)) {
                    aG("两次输入的新密码不一致，请检查");
                    return;
                }

                Of.updatePassword(oldPassword, newPassword);
                break;
            case R.id.tv_forget_password:
                // FORGET_PASSWORD is the only flag for which SmsVerifyActivity opens a next
                // screen.
                Intent intent = new Intent(getApplicationContext(), SmsVerifyActivity.class);
                intent.putExtra(SmsVerifyActivity.targetFlagKey, SendVerifyCodeTypeEnum.FORGET_PASSWORD.getValue());
                // Request code 5000 is never checked in onActivityResult. Any RESULT_OK closes
                // this screen.
                startForResult(intent, 5000);
                break;
            default:
                break;
        }
    }

    @Override
    public void jF() {

    }

    @Override
    public void jG() {

    }

    public void startForResult(final Intent intent, final int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * The countdown value is passed on as this activity's result code.
     */
    @Override
    public void showCountdown(int countdown) {
        setResult(countdown);
    }

    /**
     * Passes RESULT_OK on to its own caller before closing, so the reset flow ends back at
     * whatever opened this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            jH();
        }
    }
}
