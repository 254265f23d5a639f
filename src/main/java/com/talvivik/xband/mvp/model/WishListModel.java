/*
 * Submits a wish by forwarding a SubmitWishPostBean to UserService.submitWish, which is obtained
 * from the repository manager, and returning that Observable. Gson and Application stay referenced
 * until onDestroy.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.SubmitWishContract;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.SubmitWishPostBean;

import io.reactivex.Observable;

public class WishListModel extends BaseModel implements SubmitWishContract.Model {

    private Gson gson;
    private Application application;

    public WishListModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<Object, Object>> submitWish(SubmitWishPostBean submitWishPostBean) {
        // The bean is sent unchanged; the reply has Object payloads only, and no request is made
        // until the Observable is subscribed.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .submitWish(
                        submitWishPostBean);
    }
}
