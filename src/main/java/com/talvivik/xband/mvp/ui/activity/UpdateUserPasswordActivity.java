/*
 * Runs the change-password form and the route into the forgotten-password flow. Update checks that
 * the old and new passwords are non-empty and that the new one was typed the same twice, then
 * hands both to mPresenter. Forgot password opens SmsVerifyActivity with the FORGET_PASSWORD flag
 * and waits for a result. A RESULT_OK from there is passed up to this activity's caller, and this
 * activity then closes.
 */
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

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.SendVerifyCodeTypeEnum;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.component.DaggerUpdateUserPasswordComponent;
import com.talvivik.xband.di.UpdateUserPasswordModule;
import com.talvivik.xband.mvp.contract.UpdatePasswordContract;
import com.talvivik.xband.mvp.presenter.UpdateUserPasswordPresenter;

public class UpdateUserPasswordActivity extends BaseActivity<UpdateUserPasswordPresenter> implements View.OnClickListener, UpdatePasswordContract.UpdatePasswordView {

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
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // UpdateUserPasswordModule is built with this activity as its view.
        DaggerUpdateUserPasswordComponent
                .builder()
                .appComponent(appComponent)
                .updateUserPasswordModule(new UpdateUserPasswordModule(this))
                .build()
                .inject(this);
    }

    // Returns the layout of this activity.
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_update_user_password;
    }

    // Sets up the click listeners.
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        buttonUpdatePassword.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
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
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_update_password:
                String oldPassword = editTextOldPassword.getText().toString();
                String newPassword = editTextNewPassword.getText().toString();
                String ensurePassword = editTextEnsurePassword.getText().toString();
                // The checks run in order and stop at the first failure, so each click shows at
                // most one toast.
                if (TextUtils.isEmpty(oldPassword)) {
                    showMessage("旧密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    showMessage("新密码不能为空");
                    return;
                }
                // This also catches an empty confirmation, since newPassword is non-empty here: a
                // new password of "abc" with a confirmation of "" fails this check.
                if (!newPassword.equals(ensurePassword)) {
                    showMessage("两次输入的新密码不一致，请检查");
                    return;
                }

                mPresenter.updatePassword(oldPassword, newPassword);
                break;
            case R.id.tv_forget_password:
                // The flag tells SmsVerifyActivity which follow-up screen to open, and only
                // FORGET_PASSWORD is mapped there.
                Intent intent = new Intent(getApplicationContext(), SmsVerifyActivity.class);
                intent.putExtra(SmsVerifyActivity.targetFlagKey, SendVerifyCodeTypeEnum.FORGET_PASSWORD.getValue());
                // Request code 5000 is not read back; onActivityResult acts on the result code
                // alone.
                startForResult(intent, 5000);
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

    /**
     * Public wrapper around startActivityForResult that takes the same arguments.
     */
    public void startForResult(final Intent intent, final int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showCountdown(int countdown) {
        setResult(countdown);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SmsVerifyActivity returns RESULT_OK only after its own follow-up screen returned
        // RESULT_OK, so a completed chain closes both screens in turn.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            killMyself();
        }
    }
}
