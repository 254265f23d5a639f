/*
 * Loads VIP data: the user's VIP history through UserService and the available VIP packages
 * through AppService, both returned as unchanged Retrofit Observables from the repository manager.
 * Gson and Application are held from construction until onDestroy.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.VipContract;
import com.talvivik.xband.mvp.model.api.AppService;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.VipHistoryBean;
import com.talvivik.xband.mvp.model.entity.VipPackageBean;
import com.talvivik.xband.mvp.model.entity.postBean.BasePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SelectVipHistoryPost;

import java.util.List;

import io.reactivex.Observable;

public class VipCenterModel extends BaseModel implements VipContract.Model {

    private Gson gson;
    private Application application;

    public VipCenterModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }


    @Override
    public Observable<BaseJson<List<VipHistoryBean>, Object>> selectVipHistory(SelectVipHistoryPost selectVipHistoryPost) {
        // SelectVipHistoryPost is sent as is, and the reply is a flat list of VipHistoryBean.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .selectVipHistory(
                        selectVipHistoryPost);
    }

    @Override
    public Observable<BaseJson<List<List<VipPackageBean>>, Object>> selectVipPackages(BasePostBean basePostBean) {
        // Packages come back as a list of lists and stay nested here; any grouping is left to the
        // caller.
        return mRepositoryManager.obtainRetrofitService(AppService.class)
                .selectAllVipType(
                        basePostBean);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs before the fields are cleared.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
