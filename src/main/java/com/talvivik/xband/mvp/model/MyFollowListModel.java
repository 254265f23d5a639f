package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.FollowsContract;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.AllFollowsBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.BasePageWithUserPostBean;

import io.reactivex.Observable;

/**
 * Loads a page of the accounts a user follows for FollowsContract by passing a paged, user-scoped
 * post bean to the Retrofit UserService. Gson and Application are held until onDestroy clears
 * them.
 */
public class MyFollowListModel extends BaseModel implements FollowsContract.FollowsModel {
    private Gson gson;
    private Application application;

    public MyFollowListModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<AllFollowsBean, Object>> fetchFollows(BasePageWithUserPostBean data) {
        // Exposed as fetchFollows but served by UserService.getAllFollows. The result is the
        // AllFollowsBean in BaseJson's first type slot, and the second slot is left as Object.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getAllFollows(data);
    }
}
