package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.b.g;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.FansContract;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.AllFansBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.BasePageWithUserPostBean;

import io.reactivex.k;

public class MyFansListModel extends BaseModel implements FansContract.Model {
    private Gson gson;
    private Application application;

    public MyFansListModel(g repositoryManager, Gson gson, Application application) {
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

    /**
     * Fans are paged with a BasePageWithUserPostBean, the same post type MyFollowListModel uses
     * for follows. The data goes to UserService.getAllFans without change.
     */
    @Override
    public k<BaseJson<AllFansBean, Object>> getAllFans(BasePageWithUserPostBean data) {
        return QL.t(UserService.class).getAllFans(data);
    }
}
