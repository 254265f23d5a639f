/*
 * Supplies the MIDI video list by forwarding a post bean to the Retrofit SongService obtained from
 * the repository manager. The Gson and Application references are held until onDestroy clears
 * them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.mvp.contract.MidiVideosContract;
import com.talvivik.xband.mvp.model.api.SongService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetMidiVideosBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetMidiVideosPostBean;

import io.reactivex.Observable;

public class MidiVideosModel extends BaseModel implements MidiVideosContract.Model {
    private Gson gson;
    private Application application;

    public MidiVideosModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<GetMidiVideosBean, Object>> getMidiVideos(GetMidiVideosPostBean postBean) {
        // The post bean goes to SongService.getMidiVideos as is, and the list arrives in
        // BaseJson's first type slot, with the second left as Object.
        return mRepositoryManager.obtainRetrofitService(SongService.class).getMidiVideos(postBean);
    }


}
