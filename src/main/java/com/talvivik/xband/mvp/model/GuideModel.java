/*
 * Reports the app to the server through AppService's saveApp request, returning the Observable
 * unsubscribed so nothing is sent until a caller subscribes.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.SaveAppContract;
import com.talvivik.xband.mvp.model.api.AppService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.SaveAppPost;

import io.reactivex.Observable;

public class GuideModel extends BaseModel implements SaveAppContract.Model {

    private Gson gson;
    private Application application;

    public GuideModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        // The base teardown runs first, then both references are dropped.
        this.application = null;
    }

    @Override
    public Observable<BaseJson<String, Object>> saveApp(SaveAppPost saveAppPost) {
        // The reply carries a String payload in BaseJson's first type slot.
        return mRepositoryManager.obtainRetrofitService(AppService.class).saveApp(saveAppPost);
    }
}
