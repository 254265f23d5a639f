/*
 * Fetches the history of single MIDI purchases by sending a post bean to the Retrofit UserService
 * from the repository manager. Gson and Application are held until onDestroy clears them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.PurchasedMidiContract;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.PurchasedSingleMidiHistoryBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetPurchasedSingleMidiListPostBean;

import java.util.List;

import io.reactivex.Observable;

public class PurchasedSingleMidiListModel extends BaseModel implements PurchasedMidiContract.PurchasedMidiModel {
    private Gson gson;
    private Application application;

    public PurchasedSingleMidiListModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<List<PurchasedSingleMidiHistoryBean>, Object>> fetchPurchasedMidis(GetPurchasedSingleMidiListPostBean data) {
        // The response's first type slot holds a List, not a wrapper bean, so callers get the
        // entries directly; the second slot is left as Object.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getPurchasedSingleMidiHistory(data);
    }
}
