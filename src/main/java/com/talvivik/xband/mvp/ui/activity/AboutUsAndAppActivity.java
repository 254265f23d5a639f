/*
 * Shows a screen whose only dynamic content is the app's version name, which AppUtil reads when
 * initData runs and which is placed in the bound text view. setupActivityComponent builds a Dagger
 * component around an AboutUsAndAppModule made with this activity. The GenericContract.View
 * callbacks let the presenter show toasts, start other activities or close the screen, and the
 * loading hooks do nothing.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.talvivik.xband.R;
import com.talvivik.xband.di.component.DaggerAboutUsAndAppComponent;
import com.talvivik.xband.di.AboutUsAndAppModule;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.GenericContract;
import com.talvivik.xband.mvp.presenter.AboutUsAndAppPresenter;

import static com.jess.arms.utils.Preconditions.checkNotNull;

public class AboutUsAndAppActivity extends BaseActivity<AboutUsAndAppPresenter> implements GenericContract.View {

    @BindView(R.id.tv_version_name)
    TextView textViewVersionName;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAboutUsAndAppComponent.builder()
                .appComponent(appComponent)
                .aboutUsAndAppModule(new AboutUsAndAppModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The text view can be used here only because it is bound from the layout named in
        // initView.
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
        // A null message fails here, before it reaches the toast helper.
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
        // This layout must contain tv_version_name, because binding that view is required.
        return R.layout.activity_about_us_and_app;
    }

}
