/*
 * Fetches home-page dynamics for HomeDynamicsContract by passing a HomePageDynamicsPostBean to
 * AppService.getHomePageDynamics via the repository manager. The answer is a BaseJson wrapping a
 * list of HomePageDynamicsClassifyBean; Gson and Application references stay until onDestroy.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.HomeDynamicsContract;
import com.talvivik.xband.mvp.model.api.AppService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.HomePageDynamicsClassifyBean;
import com.talvivik.xband.mvp.model.entity.postBean.HomePageDynamicsPostBean;

import java.util.List;

import io.reactivex.Observable;

public class StudioVideoModel extends BaseModel implements HomeDynamicsContract.HomeDynamicsModel {

    private Gson gson;
    private Application application;

    public StudioVideoModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<List<HomePageDynamicsClassifyBean>, Object>> fetchDynamics(HomePageDynamicsPostBean homePageDynamicsPostBean) {
        // Returns the Retrofit Observable unchanged; the request is made on subscription and any
        // error reaches the subscriber.
        return mRepositoryManager.obtainRetrofitService(AppService.class)
                .getHomePageDynamics(homePageDynamicsPostBean);
    }
}
