/*
 * Supplies carousel data for CarouselContract by forwarding a GetCarouselPostBean to
 * AppService.getAllHomePageCarouselImage through the repository manager. The result is a BaseJson
 * holding a list of AnnouncementBean items; Gson and Application are kept only until onDestroy.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.CarouselContract;
import com.talvivik.xband.mvp.model.api.AppService;
import com.talvivik.xband.mvp.model.entity.AnnouncementBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.GetCarouselPostBean;

import java.util.List;

import io.reactivex.Observable;

public class StudioModel extends BaseModel implements CarouselContract.CarouselModel {

    private Gson gson;
    private Application application;

    public StudioModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<List<AnnouncementBean>, Object>> fetchCarousel(
            GetCarouselPostBean getCarouselPostBean) {
        // The service Observable is returned as is, so threading and error handling are left to
        // the subscriber, and nothing goes over the network until then.
        return mRepositoryManager.obtainRetrofitService(AppService.class)
                .getAllHomePageCarouselImage(
                        getCarouselPostBean);
    }
}
