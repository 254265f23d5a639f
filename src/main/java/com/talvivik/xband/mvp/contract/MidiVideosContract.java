/*
 * The model fetches GetMidiVideosBean for a GetMidiVideosPostBean as an Observable of BaseJson.
 * The view receives a SingleItemAdapter of nested MidiVideoBean items and can hide its video
 * loading state.
 */
package com.talvivik.xband.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetMidiVideosBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetMidiVideosPostBean;

import io.reactivex.Observable;

public interface MidiVideosContract {

    interface View extends IView {

        void hideVideoLoading();

        void showMidiVideos(SingleItemAdapter<GetMidiVideosBean.MidiVideoBean> adapter);
    }

    interface Model extends IModel {

        Observable<BaseJson<GetMidiVideosBean, Object>> getMidiVideos(GetMidiVideosPostBean post);
    }

}
