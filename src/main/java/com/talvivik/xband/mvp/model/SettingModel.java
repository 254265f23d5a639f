/*
 * Supplies app-update data for AppUpdateContract: it fetches the latest version and downloads an
 * APK stream. It calls the same two AppService endpoints as MainModel, under AppUpdateContract's
 * method names. Gson and Application are cleared in onDestroy.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.AppUpdateContract;
import com.talvivik.xband.mvp.model.api.AppService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetAppLatestVersionBean;
import com.talvivik.xband.mvp.model.entity.postBean.BasePostBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public class SettingModel extends BaseModel implements AppUpdateContract.AppUpdateModel {
    private Gson gson;
    private Application application;

    public SettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseJson<GetAppLatestVersionBean, Object>> fetchLatestVersion(BasePostBean postBean) {
        // Exposed as fetchLatestVersion but backed by AppService.getAppLatestVersion; the version
        // bean arrives in BaseJson's first type slot.
        return mRepositoryManager.obtainRetrofitService(AppService.class).getAppLatestVersion(postBean);
    }

    @Override
    public Observable<ResponseBody> downloadApk(String url) {
        // Returns the raw ResponseBody, so reading the bytes and writing the APK file are left to
        // the subscriber.
        return mRepositoryManager.obtainRetrofitService(AppService.class).downloadStreamByUrl(url);
    }

}
