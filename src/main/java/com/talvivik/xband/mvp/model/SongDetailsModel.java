/*
 * Data layer for the song-detail screen: each method forwards its arguments to one of three
 * Retrofit services (SongService, AppService, UserService) obtained from the repository manager.
 * Song data, user data, collection state and purchase status come back wrapped in BaseJson, while
 * downloadFile, downloadMidi and downloadLyric return the raw ResponseBody stream. The Gson and
 * Application references live until onDestroy nulls them.
 */
package com.talvivik.xband.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.talvivik.xband.app.constant.DownloadFileTypeEnum;
import com.talvivik.xband.mvp.contract.MidiDetailContract;
import com.talvivik.xband.mvp.model.api.AppService;
import com.talvivik.xband.mvp.model.api.SongService;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.CollectionBean;
import com.talvivik.xband.mvp.model.entity.GetUserBean;
import com.talvivik.xband.mvp.model.entity.SongDetailBean;
import com.talvivik.xband.mvp.model.entity.postBean.CheckIsBuySingleSong;
import com.talvivik.xband.mvp.model.entity.postBean.GetMidiCollectionPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetSongPost;
import com.talvivik.xband.mvp.model.entity.postBean.GetUserPost;
import com.talvivik.xband.mvp.model.entity.postBean.SaveOrCancelCollectionPostBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Body;

public class SongDetailsModel extends BaseModel implements MidiDetailContract.MidiDetailModel {

    private Gson gson;
    private Application application;

    public SongDetailsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<BaseJson<SongDetailBean, Object>> fetchSongDetail(@Body GetSongPost getSongPost) {
        // getSongPost must not be null: these getter calls dereference it before any service is
        // obtained, so a null argument fails here with NullPointerException.
        getSongPost.getAppUid();
        getSongPost.getSongUid();

        return mRepositoryManager.obtainRetrofitService(SongService.class)
                .getSong(getSongPost);
    }

    @Override
    public Observable<ResponseBody> downloadFile(String url) {
        // The url is passed whole to downloadStreamByUrl; the body holds raw bytes that the
        // subscriber has to read and close.
        return mRepositoryManager.obtainRetrofitService(AppService.class)
                .downloadStreamByUrl(url);
    }

    @Override
    public Observable<ResponseBody> downloadMidi(String uid, String token, String appUid, String midiUid) {
        // The file type value is inserted as the second argument, between uid and token, so
        // callers supply only identifiers; MIDI selects the file kind.
        return mRepositoryManager.obtainRetrofitService(AppService.class)
                .download(uid, DownloadFileTypeEnum.MIDI.getValue(), token, appUid, midiUid);
    }

    @Override
    public Observable<BaseJson<CollectionBean, Object>> fetchCollection(GetMidiCollectionPostBean getMidiCollectionPostBean) {
        // Collection state is read through UserService; saveCollection and cancelCollection below
        // take the same bean type, so one built bean can drive either call.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getCollectionMidi(getMidiCollectionPostBean);
    }

    @Override
    public Observable<BaseJson<Object, Object>> saveCollection(SaveOrCancelCollectionPostBean saveOrCancelCollectionPostBean) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .saveCollection(saveOrCancelCollectionPostBean);
    }

    @Override
    public Observable<BaseJson<Object, Object>> cancelCollection(SaveOrCancelCollectionPostBean saveOrCancelCollectionPostBean) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .cancelCollection(saveOrCancelCollectionPostBean);
    }

    @Override
    public Observable<BaseJson<GetUserBean, Object>> fetchUser(GetUserPost getUserPost) {
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .getUser(getUserPost);
    }

    @Override
    public Observable<ResponseBody> downloadLyric(String uid, String token, String appUid, String fingerBoardUid) {
        // Same download endpoint as downloadMidi, differing only in the MIDI_FINGER type value and
        // in passing fingerBoardUid as the last identifier.
        return mRepositoryManager.obtainRetrofitService(AppService.class)
                .download(uid, DownloadFileTypeEnum.MIDI_FINGER.getValue(), token, appUid, fingerBoardUid);
    }

    @Override
    public Observable<BaseJson<Boolean, Object>> checkPurchased(CheckIsBuySingleSong checkIsBuySingleSong) {
        // The reply is a BaseJson with a Boolean payload, unlike the Object payloads returned by
        // the save and cancel calls.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .checkWhetherBoughtSingleSong(checkIsBuySingleSong);
    }
}
