/*
 * Declares the Retrofit endpoints for songs and MIDI data: song listings, the detail of one song,
 * MIDI videos and the price of a single MIDI. Each method POSTs its post bean as the request body
 * and yields a cold Observable of the server's BaseJson wrapper.
 */
package com.talvivik.xband.mvp.model.api;

import com.talvivik.xband.mvp.model.entity.AllSongsDataBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetMidiVideosBean;
import com.talvivik.xband.mvp.model.entity.SongDetailBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetAllSongsPost;
import com.talvivik.xband.mvp.model.entity.postBean.GetMidiVideosPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetSingleMidiPricePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetSongByIsSoloPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetSongPost;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * <pre>
 *     desc   : 管理歌曲及MIDI相关的api
 * </pre>
 */
public interface SongService {
    @POST ("/xband/app/songManager/getAllSongs.ajax")
    Observable<BaseJson<AllSongsDataBean, Object>> getAllSongs(@Body GetAllSongsPost postBean);

    @POST ("/xband/app/midiManager/getMidiVideos.ajax")
    Observable<BaseJson<GetMidiVideosBean, Object>> getMidiVideos(@Body GetMidiVideosPostBean postBean);

    @POST ("/xband/app/vipManager/selectSingleMidiPrice.ajax")
    Observable<BaseJson<Double, Object>> getSingleMidiPrice(@Body GetSingleMidiPricePostBean postBean);
    /**
     * Shares AllSongsDataBean with getAllSongs, so the same code can parse and show both listings;
     * only the request bean and the path differ.
     */
    @POST ("/xband/app/songManager/getAllSongBySolo.ajax")
    Observable<BaseJson<AllSongsDataBean, Object>> getAllSongsBySolo(@Body GetSongByIsSoloPostBean postBean);

    @POST("/xband/app/songManager/getSong.ajax")
    Observable<BaseJson<SongDetailBean, Object>> getSong(@Body GetSongPost postBean);

}
