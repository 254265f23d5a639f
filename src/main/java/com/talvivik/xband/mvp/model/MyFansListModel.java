/*
 * Loads a page of a user's fans for FansContract by forwarding a paged, user-scoped post bean to
 * the Retrofit UserService. The Gson and Application references are kept until onDestroy clears
 * them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.FansContract;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.AllFansBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.BasePageWithUserPostBean;

import io.reactivex.Observable;

public class MyFansListModel extends BaseModel implements FansContract.Model {
    private Gson gson;
    private Application application;

    public MyFansListModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<AllFansBean, Object>> getAllFans(BasePageWithUserPostBean data) {
        // The same BasePageWithUserPostBean type also drives the follows request in
        // MyFollowListModel; here it goes to UserService.getAllFans, and the result comes in
        // BaseJson's first type slot.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getAllFans(data);
    }
}
