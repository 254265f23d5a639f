/*
 * Serves the all-songs contract by fetching the song list through SongService; the post bean goes
 * through unchanged and the Observable is returned unsubscribed, so the request starts only when a
 * caller subscribes.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.AllSongsContract;
import com.talvivik.xband.mvp.model.api.SongService;
import com.talvivik.xband.mvp.model.entity.AllSongsDataBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.GetAllSongsPost;

import io.reactivex.Observable;

public class DrumSecondClassModel extends BaseModel implements AllSongsContract.Model {

    private Gson gson;
    private Application application;

    public DrumSecondClassModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<AllSongsDataBean, Object>> getAllSongs(GetAllSongsPost getAllSongsPost) {
        // The song data arrives as one AllSongsDataBean in BaseJson's first type slot.
        return mRepositoryManager.obtainRetrofitService(SongService.class).getAllSongs(getAllSongsPost);
    }
}
