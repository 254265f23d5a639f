/*
 * Fetches the user's MIDI collections through UserService; the request bean is passed through
 * unchanged and the Observable is returned unsubscribed, so no network call starts until the
 * caller subscribes.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.MidiCollectionsContract;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.MidiCollectionsBean;
import com.talvivik.xband.mvp.model.entity.postBean.SelectMidiCollectionsPostBean;

import io.reactivex.Observable;

public class CollectionListModel extends BaseModel implements MidiCollectionsContract.Model {

    private Gson gson;
    private Application application;

    public CollectionListModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the injected references are dropped.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseJson<MidiCollectionsBean, Object>> selectMidiCollections(SelectMidiCollectionsPostBean selectMidiCollectionsPostBean) {
        // The whole collection list arrives as one MidiCollectionsBean in BaseJson's first type
        // slot.
        return mRepositoryManager.obtainRetrofitService(UserService.class).selectMidiCollections(selectMidiCollectionsPostBean);
    }
}
