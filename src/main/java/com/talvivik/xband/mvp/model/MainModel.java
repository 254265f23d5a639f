/*
 * Supplies the app-update data: it checks for the newest app version and downloads an APK as a raw
 * stream. Both calls go through a Retrofit AppService obtained from the repository manager. The
 * Gson and Application references are kept only until onDestroy clears them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.AppUpdateContract2;
import com.talvivik.xband.mvp.model.api.AppService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetAppLatestVersionBean;
import com.talvivik.xband.mvp.model.entity.postBean.BasePostBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public class MainModel extends BaseModel implements AppUpdateContract2.Model {
    private Gson gson;
    private Application application;

    public MainModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<GetAppLatestVersionBean, Object>> getAppLatestVersion(BasePostBean data) {
        // Asks the repository manager for the AppService proxy on each call and returns its
        // Observable unchanged, with no mapping or error handling added here.
        return mRepositoryManager.obtainRetrofitService(AppService.class).getAppLatestVersion(data);
    }

    @Override
    public Observable<ResponseBody> downloadApk(String url) {
        // Returns the unparsed ResponseBody, leaving reading the bytes and saving the file to the
        // subscriber.
        return mRepositoryManager.obtainRetrofitService(AppService.class).downloadStreamByUrl(url);
    }
}
