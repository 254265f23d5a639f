/*
 * Changes the user's password by sending an UpdatePasswordPostBean to UserService.updatePassword,
 * obtained from the repository manager, and returning the resulting Observable. Gson and
 * Application are held until onDestroy releases them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.UpdatePasswordContract;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.UpdatePasswordPostBean;

import io.reactivex.Observable;

public class UpdateUserPasswordModel extends BaseModel implements UpdatePasswordContract.UpdatePasswordModel {

    private Gson gson;
    private Application application;

    public UpdateUserPasswordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        // Parent cleanup runs first, then the two references are cleared.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseJson<Object, Object>> updatePassword(UpdatePasswordPostBean updatePasswordPostBean) {
        // The bean is forwarded untouched, and the reply carries only Object payloads, so success
        // or failure has to be read from the BaseJson itself.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .updatePassword(
                        updatePasswordPostBean);
    }
}
