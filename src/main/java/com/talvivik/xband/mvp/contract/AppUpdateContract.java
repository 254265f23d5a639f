/*
 * Splits an app-update flow between a view that shows the update dialog and download progress and
 * a model that fetches the latest version and downloads the package.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetAppLatestVersionBean;
import com.talvivik.xband.mvp.model.entity.postBean.BasePostBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface AppUpdateContract {
    interface AppUpdateView extends IView {

        void showUpdateDialog(String versionName, String size, String verContent, boolean justRemind);

        void showDownloadProgress(double progress, double max);

        void onDownloadFinished();

    }

    //Model层定义接口
    interface AppUpdateModel extends IModel {
        Observable<BaseJson<GetAppLatestVersionBean, Object>> fetchLatestVersion(BasePostBean basePostBean);

        /**
         * Returns the raw ResponseBody rather than a BaseJson, so the caller reads the package
         * bytes itself.
         */
        Observable<ResponseBody> downloadApk(String url);
    }
}
