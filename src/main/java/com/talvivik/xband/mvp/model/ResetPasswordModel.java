/*
 * Sends the password reset request for ResetPasswordContract through the Retrofit UserService
 * obtained from the repository manager. Gson and Application are kept until onDestroy clears them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.ResetPasswordContract;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.ResetPasswordPostBean;

import io.reactivex.Observable;

public class ResetPasswordModel extends BaseModel implements ResetPasswordContract.ResetPasswordModel2 {
    private Gson gson;
    private Application application;

    public ResetPasswordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<Object, Object>> resetPassword(ResetPasswordPostBean data) {
        // Backed by UserService.findBackPassword. Both BaseJson type slots are Object, so callers
        // read only the response status and not a payload.
        return mRepositoryManager.obtainRetrofitService(UserService.class).findBackPassword(data);
    }
}
