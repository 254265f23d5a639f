/*
 * Shows a start screen that asks its presenter to initialize the app id and displays the installed
 * version name. Once onAppSaved is called, it opens MainActivity after a one-second delay and
 * finishes itself. setupActivityComponent injects mPresenter through GuideComponent. The delayed
 * launch is queued on mHandler, and onDestroy empties that queue, so a screen closed before the
 * delay ends does not start MainActivity.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.component.GuideComponent;
import com.talvivik.xband.di.GuideModule;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.SaveAppContract;
import com.talvivik.xband.mvp.presenter.GuidePresenter;

public class GuideActivity extends BaseActivity<GuidePresenter> implements SaveAppContract.View {

    @BindView(R.id.tv_version_name) TextView textViewVersionName;

    /**
     * Uses the looper of the thread that constructs the activity. onAppSaved posts to it and
     * onDestroy clears it.
     */
    private final Handler mHandler = new Handler();


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        GuideComponent.builder()
                .appComponent(appComponent)
                .guideModule(new GuideModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.initializeAppId();
        textViewVersionName.setText(AppUtil.getVersionName(getApplicationContext()));
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws NullPointerException on a null message, since @NonNull alone is not enforced at
        // runtime.
        Preconditions.checkNotNull(message);
        UiUtils.showLongToast(this, message);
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
    public com.tbruyelle.rxpermissions2.RxPermissions getPageHelper() {
        // Builds a new RxPermissions instance on every call.
        return new com.tbruyelle.rxpermissions2.RxPermissions(this);
    }


    @Override
    public void onAppSaved() {
        // open the main page after a short delay
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                launchActivity(intent);
                // Finishing after the launch removes this screen from the back stack, so Back from
                // MainActivity does not return here.
                killMyself();
            }
        }, 1000);

    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message, including the delayed
        // MainActivity launch. Doing this before super.onDestroy stops that launch from running on
        // a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
