/*
 * Settings screen. One click listener dispatches three rows by view id: the update check goes to
 * the presenter, and the other two start activities. The presenter calls back through
 * showUpdateDialog, showDownloadProgress and onDownloadFinished. The download dialog and its bar
 * are created on the first progress report and dropped when the download finishes, so they stay in
 * step across those calls.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.AppUpdateContract;
import com.talvivik.xband.mvp.model.SettingModel;
import com.talvivik.xband.mvp.presenter.SettingPresenter;

import java.math.BigDecimal;

/**
 * Settings: a manual update check (the update prompt and download progress as on the main
 * screen), and the entries to help and feedback and to the about screen.
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements AppUpdateContract.AppUpdateView, View.OnClickListener {

    /**
     * Null means no progress dialog exists yet. The first progress report creates it, and
     * onDownloadFinished clears it.
     */
    private AlertDialog downloadDialog;
    /**
     * Belongs to downloadDialog's view and is set in the same step, so it is non-null whenever the
     * dialog is.
     */
    private ProgressBar downloadProgressBar;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mPresenter = new SettingPresenter(
                new SettingModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application()),
                this, appComponent.rxErrorHandler(), appComponent.application(), appComponent.imageLoader(), appComponent.appManager());
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All three rows share this activity as their listener, and onClick tells them apart by
        // id.
        findViewById(R.id.tv_check_update).setOnClickListener(this);
        findViewById(R.id.tv_help_and_feed_back).setOnClickListener(this);
        findViewById(R.id.tv_about_us_and_app).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_update:
                mPresenter.checkUpdate();
                break;
            case R.id.tv_help_and_feed_back:
                launchActivity(new Intent(this, HelpAndFeedBackActivity.class));
                break;
            case R.id.tv_about_us_and_app:
                launchActivity(new Intent(this, AboutUsAndAppActivity.class));
                break;
        }
    }

    @Override
    public void showUpdateDialog(String versionName, String content, final String downloadUrl, boolean forceUpdate) {
        // When forceUpdate is true, the title gets the forced-update note and the negative button
        // text is null, which leaves only "现在更新". Otherwise "暂不更新" is offered as well.
        UiUtils.showAlertDialog(this, forceUpdate ? "有新版本了" + "(此版本强制更新)" : "有新版本了", content, null,
                "现在更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // downloadUrl is captured from the call, so the dialog downloads the URL
                        // it was shown with.
                        mPresenter.downloadApk(downloadUrl);
                    }
                }, forceUpdate ? null : "暂不更新", null, false);
    }

    /**
     * The download reports from its own thread, so the dialog work is moved to the UI thread.
     */
    @Override
    public void showDownloadProgress(final double progress, final double max) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first report builds the dialog and sets the maximum. Later reports
                // reuse it, so a changed max after that first report is not applied.
                if (downloadDialog == null) {
                    View progressView = getLayoutInflater().inflate(R.layout.view_progress, null);
                    downloadDialog = UiUtils.showSimpleAlertDialog(SettingActivity.this, "正在下载...", "", progressView, false);
                    downloadProgressBar = (ProgressBar) progressView.findViewById(R.id.progress_bar);
                    // The cast truncates any fraction, and the later setProgress calls are
                    // truncated the same way.
                    downloadProgressBar.setMax((int) max);
                }
                downloadProgressBar.setProgress((int) progress);
                // The value is divided by 1024 and rounded up to two decimals. For example, 1536
                // gives 1.50, and 1025 gives 1.0009765625, which rounds up to 1.01.
                BigDecimal nowMB = new BigDecimal(progress / 1024).setScale(2, BigDecimal.ROUND_CEILING);
                BigDecimal maxMB = new BigDecimal(max / 1024).setScale(2, BigDecimal.ROUND_CEILING);
                downloadDialog.setMessage("已下载 " + nowMB + " MB / " + maxMB + " MB");
            }
        });
    }

    @Override
    public void onDownloadFinished() {
        // The dialog is dismissed only if it is showing. The field is reset either way, so a later
        // download builds a new dialog.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        downloadDialog = null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Some messages come from the download thread, so the toast is shown on the UI thread.
     */
    @Override
    public void showMessage(@NonNull final String message) {
        Preconditions.checkNotNull(message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtils.showToast(getApplicationContext(), message);
            }
        });
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        // Fails fast on a null intent before handing it to ArmsUtils.
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
