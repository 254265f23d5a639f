/*
 * Declares an update flow: the model queries the latest app version and streams an APK download as
 * a raw ResponseBody, and the view shows or hides an update dialog and also receives a latitude
 * and longitude.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetAppLatestVersionBean;
import com.talvivik.xband.mvp.model.entity.postBean.BasePostBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface AppUpdateContract2 {

    interface View extends IView {

        void showUpdateDialog(String changeLog, String downloadUrl, String versionName, boolean force);

        void showLocation(double latitude, double longitude);

        void hideUpdateDialog();

    }

    interface Model extends IModel {

        Observable<BaseJson<GetAppLatestVersionBean, Object>> getAppLatestVersion(BasePostBean post);

        Observable<ResponseBody> downloadApk(String downloadUrl);

    }

}
