/*
 * Checks the server for a newer app build and, when asked, downloads the APK into the app's
 * directory and hands it to the system installer. checkUpdate compares the local version code with
 * the server's and either opens the update dialog or reports that the app is current. downloadApk
 * streams the response body through FileDownloader and forwards progress to the view. installApk
 * is called only from onFileReady, once the file exists. Both requests retry, and errors that
 * outlast the retries are reported through the shared RxErrorHandler.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.jess.arms.mvp.BasePresenter;
import com.talvivik.xband.app.ProgressCallback;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.FileDownloader;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.AppUpdateContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetAppLatestVersionBean;
import com.talvivik.xband.mvp.model.entity.postBean.BasePostBean;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.ResponseBody;

public class SettingPresenter extends BasePresenter<AppUpdateContract.AppUpdateModel, AppUpdateContract.AppUpdateView> {
    //RxJava 错误处理管理类
    private RxErrorHandler errorHandler;
    //上下文
    private Application application;
    private com.jess.arms.integration.AppManager appManager;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;

    public SettingPresenter(AppUpdateContract.AppUpdateModel model, AppUpdateContract.AppUpdateView rootView,
                            RxErrorHandler handler, Application application,
                            com.jess.arms.http.imageloader.ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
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

    public void checkUpdate() {
        String installationId = AppUtil.getInstallationId(application);
        BasePostBean basePostBean = new BasePostBean(installationId);
        mModel.fetchLatestVersion(basePostBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 1))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleVersionResult((BaseJson<GetAppLatestVersionBean, Object>) o);
                    }

                    public void handleVersionResult(BaseJson<GetAppLatestVersionBean, Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            if (baseJson.isHasData()) {
                                GetAppLatestVersionBean latestVersionBean = baseJson.getData();
                                // Only entries with platform type 1 are acted on; for any other
                                // value the branch falls through and the user sees no message at
                                // all.
                                if (latestVersionBean.getPlatformType() == 1) {
                                    // The comparison is strict: a local code of 5 against a server
                                    // code of 6 opens the dialog, while 6 against 6, or a local
                                    // build newer than the server's, shows the up-to-date message.
                                    if (AppUtil.getVersionCode(application) < latestVersionBean.getVersionCode()) {
                                        //显示新版本信息
                                        String versionName = latestVersionBean.getVersionName();
                                        String downloadUrl = latestVersionBean.getDownloadUrl();
                                        int isForce = latestVersionBean.getIsForce();
                                        String content = latestVersionBean.getContent();
                                        // An isForce of 1 becomes true for the dialog; any other
                                        // value, including 0, is passed as false.
                                        mRootView.showUpdateDialog(versionName, content, downloadUrl, isForce == 1);
                                    } else {
                                        mRootView.showMessage("已是最新版");
                                    }
                                }
                            } else {
                                // A successful response that carries no data is treated the same
                                // as having no newer version.
                                mRootView.showMessage("已是最新版");
                            }
                        } else {
                            mRootView.showMessage("查询版本更新出错 : " + baseJson.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * 下载 apk 并执行安装操作
     */
    public void downloadApk(final String apkUrl) {
        mModel.downloadApk(apkUrl)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleDownloadBody((ResponseBody) o);
                    }

                    public void handleDownloadBody(final ResponseBody responseBody) {
                        if (responseBody != null) {
                            // The saved file name is taken from the URL, not from the response
                            // headers, and it must end in .apk; any other name is rejected before
                            // anything is written.
                            String filename = AppUtil.getLastPathSegment(apkUrl);
                            if (!filename.endsWith(".apk")) {
                                // The body is closed on this early return because nothing else
                                // will read it; closing an OkHttp ResponseBody releases its
                                // underlying connection.
                                responseBody.close();
                                mRootView.showMessage("下载文件格式出错");
                                return;
                            }
                            FileDownloader.downloadToAppDir(application, filename, responseBody, new ProgressCallback() {
                                @Override
                                public void onProgress(double finishedLen, double totalLen) {
                                    mRootView.showDownloadProgress(finishedLen, totalLen);
                                }

                                @Override
                                public void onFileReady(File apk) {
                                    // onDownloadFinished is called on both the ready path and the
                                    // error path, so the view gets the same end signal whichever
                                    // way the download stops.
                                    mRootView.onDownloadFinished();
                                    mRootView.showMessage("下载完成");
                                    installApk(apk);
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    mRootView.showMessage("下载 apk 出错 :" + errorMsg);
                                    mRootView.onDownloadFinished();
                                }
                            });
                        } else {
                            mRootView.showMessage("服务器无返回");
                        }
                    }
                });
    }

    /**
     * Builds an ACTION_VIEW intent with the package-archive MIME type for the downloaded file and
     * launches it through the view. If the device has no handler for it, a message is shown
     * instead of the exception propagating.
     */
    private void installApk(File apk){
        Intent install = new Intent();
        //设置标记
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置动作
        install.setAction(Intent.ACTION_VIEW);
        Uri apkUri;
        //授予临时uri读取权限
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(application, "com.talvivik.xband.provider", apk);
        } else {
            apkUri = Uri.fromFile(apk);
        }

        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        try {
            mRootView.launchActivity(install);
        } catch (ActivityNotFoundException e) {
            mRootView.showMessage("安装失败 : " + e.toString());
        }
    }
}
