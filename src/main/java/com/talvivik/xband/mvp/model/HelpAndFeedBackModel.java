/*
 * Submits user feedback through UserService, passing the post bean unchanged and returning the
 * Observable unsubscribed so nothing is sent until a caller subscribes.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.FeedbackContract2;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.FeedBackPostBean;

import io.reactivex.Observable;

public class HelpAndFeedBackModel extends BaseModel implements FeedbackContract2.Model {

    private Gson gson;
    private Application application;

    public HelpAndFeedBackModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<Object, Object>> submitFeedback(FeedBackPostBean feedBackPostBean) {
        // Typed BaseJson<Object, Object>, so the caller gets no typed payload, only the response
        // wrapper.
        return mRepositoryManager.obtainRetrofitService(UserService.class).submitFeedback(feedBackPostBean);
    }
}
