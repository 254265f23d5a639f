/*
 * The model fetches all songs for a GetAllSongsPost as an Observable of BaseJson wrapping
 * AllSongsDataBean, and the view receives a load-more adapter of song details.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.torvalio.yin.yinadapter.LoadMoreWrapper;
import com.talvivik.xband.mvp.model.entity.AllSongsDataBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.SongDetailBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetAllSongsPost;

import io.reactivex.Observable;

public interface AllSongsContract {
    interface View extends IView {
        void showSongDetail(LoadMoreWrapper<SongDetailBean> adapter);
    }

    interface Model extends IModel {
        Observable<BaseJson<AllSongsDataBean, Object>> getAllSongs(GetAllSongsPost post);
    }
}
