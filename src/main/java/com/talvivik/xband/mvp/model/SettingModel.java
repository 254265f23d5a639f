package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.b.g;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.AppUpdateContract;
import com.talvivik.xband.mvp.model.api.AppService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetAppLatestVersionBean;
import com.talvivik.xband.mvp.model.entity.postBean.BasePostBean;

import io.reactivex.k;
import okhttp3.ResponseBody;

/**
 * Makes the same AppService calls as MainModel through AppUpdateContract.AppUpdateModel. Here the
 * version check is called fetchLatestVersion.
 */
public class SettingModel extends BaseModel implements AppUpdateContract.AppUpdateModel {
    private Gson gson;
    private Application application;

    public SettingModel(g repositoryManager, Gson gson, Application application) {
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
    public k<BaseJson<GetAppLatestVersionBean, Object>> fetchLatestVersion(BasePostBean postBean) {
        return QL.t(AppService.class).getAppLatestVersion(postBean);
    }

    @Override
    public k<ResponseBody> downloadApk(String url) {
        return QL.t(AppService.class).downloadStreamByUrl(url);
    }

}
