/*
 * Asks the server for the latest app build, downloads a chosen APK and hands it to the system
 * installer. checkUpdate compares the server's version code with the installed one and asks the
 * view to show an update dialog with the download URL. downloadApk writes the response body to the
 * app directory through FileDownloader and forwards progress to the view. Installation only starts
 * once the APK's package name and signing certificates match the running app.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.ProgressCallback;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.FileDownloader;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.AppUpdateContract2;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetAppLatestVersionBean;
import com.talvivik.xband.mvp.model.entity.postBean.BasePostBean;

import java.io.File;
import java.util.Arrays;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.ResponseBody;

public class MainPresenter extends BasePresenter<AppUpdateContract2.Model, AppUpdateContract2.View> {

    private RxErrorHandler errorHandler;
    private com.jess.arms.integration.AppManager appManager;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private Application application;

    public MainPresenter(AppUpdateContract2.Model model, AppUpdateContract2.View view, RxErrorHandler errorHandler,
                         Application application, com.jess.arms.http.imageloader.ImageLoader imageLoader,
                         com.jess.arms.integration.AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }


    /**
     * 检查应用更新
     */
    public void checkUpdate() {
        // Only the installation id is sent. A successful reply with no data shows nothing.
        String deviceId = AppUtil.getInstallationId(application);
        BasePostBean postBean = new BasePostBean(deviceId);
        mModel.getAppLatestVersion(postBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 1))
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson<GetAppLatestVersionBean, Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseJson<GetAppLatestVersionBean, Object> result) {
                        if (result.isSuccess()) {
                            if (result.isHasData()) {
                                GetAppLatestVersionBean bean = result.getData();
                                int platformType = bean.getPlatformType();
                                int latestVersionCode = bean.getVersionCode();
                                // Only entries whose platform type is 1 are compared. Any other
                                // value is skipped without a message.
                                if (platformType == 1) {

                                    int curVersionCode = AppUtil.getVersionCode(application);
                                    // An update is offered only when the server's code is strictly
                                    // greater. With 12 installed and 13 on the server the dialog
                                    // opens; with 13 against 13 nothing is shown.
                                    if (curVersionCode < latestVersionCode) {
                                        String latestVersionName = bean.getVersionName();
                                        String downloadUrl = bean.getDownloadUrl();

                                        // Only the value 1 makes the update forced. 0 or any other
                                        // number gives an optional update.
                                        boolean isForce = bean.getIsForce() == 1;
                                        String changelog = bean.getContent();
                                        // A heading line and a newline are put in front of the
                                        // server's changelog before it reaches the dialog.
                                        changelog = "更新日志:\n" + changelog;
                                        mRootView.showUpdateDialog(latestVersionName, changelog,
                                                downloadUrl, isForce);
                                    }
                                }
                            }
                        } else {
                            mRootView.showMessage("查询版本更新出错 : " + result.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * 下载更新 apk
     *
     * @param url apk 下载地址
     */
    public void downloadApk(final String url) {
        // There is no observeOn here, so onNext runs on the io scheduler and the response body is
        // handed to FileDownloader off the main thread.
        mModel.downloadApk(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<ResponseBody>(errorHandler) {
                    @Override
                    public void onNext(ResponseBody result) {
                        // A null body is reported to the user and nothing is written.
                        if (result != null) {
                            String filename = AppUtil.getLastPathSegment(url);
                            FileDownloader.downloadToAppDir(application, filename, result, new ProgressCallback() {
                                @Override
                                public void onFileReady(File file) {
                                    mRootView.hideUpdateDialog();
                                    mRootView.showMessage("下载完成");
                                    MainPresenter.this.installApk(file);
                                }

                                @Override
                                public void onError(String err) {
                                    mRootView.showMessage("下载 apk 出错 :" + err);
                                    mRootView.hideUpdateDialog();
                                }

                                @Override
                                public void onProgress(double progress, double fileSize) {
                                    mRootView.showLocation(progress, fileSize);
                                }
                            });
                        } else {
                            mRootView.showMessage("服务器无返回");
                        }
                    }
                });

    }

    /**
     * 安装 apk
     *
     * @param file apk 文件
     */
    private void installApk(File file) {
        // The downloaded APK must pass the package and signature check before any installer intent
        // is built. If it fails, the user is told and nothing is launched.
        if (!hasSameSignatureAsApp(file)) {
            mRootView.showMessage("安装失败 : 安装包签名校验未通过");
            return;
        }
        Intent installIntent = new Intent();
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);

        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri uri;
        // From API 24, file URIs may not be passed to other apps in an intent. So the file is
        // exposed through FileProvider under this authority, which must match a provider declared
        // in the manifest, and the read grant lets the installer open it.
        if (Build.VERSION.SDK_INT >= 24) { // android N
            uri = FileProvider.getUriForFile(application, "com.talvivik.xband.provider", file);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        // If no activity can handle the APK intent, the exception becomes a message instead of a
        // crash.
        try {
            mRootView.launchActivity(installIntent);
        } catch (ActivityNotFoundException e) {
            mRootView.showMessage("安装失败 : " + e.toString());
        }
    }

    /**
     * 校验 apk 的包名与签名是否与当前应用一致
     *
     * @param file apk 文件
     */
    private boolean hasSameSignatureAsApp(File file) {
        // Returns false when the archive cannot be parsed, has a different package name, has no
        // signatures, or the running package cannot be found. Otherwise Arrays.equals compares the
        // two signature arrays element by element in order. One matching signature on each side
        // gives true; a different signature or a different count gives false.
        PackageManager pm = application.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !application.getPackageName().equals(archiveInfo.packageName)
                || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo appInfo = pm.getPackageInfo(application.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archiveInfo.signatures, appInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
