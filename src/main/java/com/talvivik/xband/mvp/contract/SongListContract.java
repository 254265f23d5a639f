/*
 * Declares the song list. The model fetches either all songs or solo songs, and both return
 * AllSongsDataBean in BaseJson, so one reply handler can serve either fetch. The view is given a
 * LoadMoreWrapper over SongDetailBean rather than the raw list.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.torvalio.yin.yinadapter.LoadMoreWrapper;
import com.talvivik.xband.mvp.model.entity.AllSongsDataBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.SongDetailBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetAllSongsPost;
import com.talvivik.xband.mvp.model.entity.postBean.GetSongByIsSoloPostBean;

import io.reactivex.Observable;

public interface SongListContract {
    interface SongListView extends IView {

        void showSongs(LoadMoreWrapper<SongDetailBean> adapter);

    }

    //Model层定义接口
    interface SongListModel extends IModel {
        Observable<BaseJson<AllSongsDataBean, Object>> fetchAllSongs(GetAllSongsPost getAllMidisPost);

        Observable<BaseJson<AllSongsDataBean, Object>> fetchSoloSongs(GetSongByIsSoloPostBean soloPostBean);
    }
}
