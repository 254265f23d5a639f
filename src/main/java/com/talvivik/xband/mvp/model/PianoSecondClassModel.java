/*
 * Loads song lists for SongListContract, either all songs or songs filtered by the post bean's
 * solo field. Both requests go through the Retrofit SongService from the repository manager and
 * return the same AllSongsDataBean shape. Gson and Application are cleared in onDestroy.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.SongListContract;
import com.talvivik.xband.mvp.model.api.SongService;
import com.talvivik.xband.mvp.model.entity.AllSongsDataBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.postBean.GetAllSongsPost;
import com.talvivik.xband.mvp.model.entity.postBean.GetSongByIsSoloPostBean;

import io.reactivex.Observable;

public class PianoSecondClassModel extends BaseModel implements SongListContract.SongListModel {
    private Gson gson;
    private Application application;

    public PianoSecondClassModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<AllSongsDataBean, Object>> fetchAllSongs(GetAllSongsPost data) {
        // Forwards the post bean to SongService.getAllSongs; the song data comes in BaseJson's
        // first type slot.
        return mRepositoryManager.obtainRetrofitService(SongService.class).getAllSongs(data);
    }

    @Override
    public Observable<BaseJson<AllSongsDataBean, Object>> fetchSoloSongs(GetSongByIsSoloPostBean data) {
        // Uses a different post bean and endpoint, getAllSongsBySolo, but yields the same response
        // type, so callers can share one handler for both lists.
        return mRepositoryManager.obtainRetrofitService(SongService.class).getAllSongsBySolo(data);
    }
}
