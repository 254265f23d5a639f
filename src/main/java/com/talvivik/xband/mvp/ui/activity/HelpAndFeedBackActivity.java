/*
 * Collects free-text feedback and hands it to the presenter when the submit button is pressed,
 * after rejecting empty input with a toast. setupActivityComponent injects mPresenter through
 * HelpAndFeedBackComponent. initData registers the activity as the button's click listener, so
 * onClick only receives clicks after initData has run.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.component.HelpAndFeedBackComponent;
import com.talvivik.xband.di.HelpAndFeedBackModule;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.FeedbackContract2;
import com.talvivik.xband.mvp.presenter.HelpAndFeedBackPresenter;

public class HelpAndFeedBackActivity extends BaseActivity<HelpAndFeedBackPresenter> implements FeedbackContract2.View, View.OnClickListener {


    @BindView(R.id.btn_submit) Button buttonSubmit;
    @BindView(R.id.edit_feed_back) EditText editTextFeedBack;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_help_and_feed_back;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without this listener onClick never runs and nothing is submitted.
        buttonSubmit.setOnClickListener(this);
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
        // Uses the application context and the short toast helper, unlike the long toast on the
        // guide screen.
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
    public void setupActivityComponent(AppComponent appComponent) {
        HelpAndFeedBackComponent.builder()
                .appComponent(appComponent)
                .helpAndFeedBackModule(new HelpAndFeedBackModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onClick(View view) {
        // Only btn_submit is handled; clicks from any other view fall through with no effect.
        switch (view.getId()){
            case R.id.btn_submit:{
                String feedBack = editTextFeedBack.getText().toString();
                // isEmpty is true only for null or zero-length text. Text made only of spaces,
                // such as "   ", still reaches the presenter.
                if (TextUtils.isEmpty(feedBack)){
                    showMessage("内容为空");
                    return;
                }
                // The text is passed as typed, without trimming.
                mPresenter.submitFeedback(feedBack);
                break;
            }
        }
    }
}
