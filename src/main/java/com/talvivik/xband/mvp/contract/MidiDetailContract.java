/*
 * Declares the MIDI detail screen's contract. The model fetches song detail, collection state,
 * purchase status and the user, saves or cancels a collection, and downloads MIDI, lyric or
 * arbitrary files as raw response bodies. The view shows the detail, the collected flag, download
 * progress and a confirm dialog. It is also told when a purchase succeeds and when a download
 * starts and finishes.
 */
package com.talvivik.xband.mvp.contract;

import android.content.DialogInterface;
import android.view.View;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.CollectionBean;
import com.talvivik.xband.mvp.model.entity.GetUserBean;
import com.talvivik.xband.mvp.model.entity.MidiBean;
import com.talvivik.xband.mvp.model.entity.SongDetailBean;
import com.talvivik.xband.mvp.model.entity.postBean.CheckIsBuySingleSong;
import com.talvivik.xband.mvp.model.entity.postBean.GetMidiCollectionPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetSongPost;
import com.talvivik.xband.mvp.model.entity.postBean.GetUserPost;
import com.talvivik.xband.mvp.model.entity.postBean.SaveOrCancelCollectionPostBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Body;

public interface MidiDetailContract {
    interface MidiDetailView extends IView {

        /**
         * Takes the song detail and one MIDI entry together, so both fetches must be complete
         * before the screen is filled.
         */
        void showDetail(SongDetailBean songDetail, MidiBean midi);

        void setCollected(boolean isCollected);

        void showDownloadInfo(String name , int position, double current, double max);

        /**
         * Takes a content view and two label-listener pairs, so the dialog's actions come entirely
         * from the caller.
         */
        void showConfirmDialog(String content, String price, View view, String lable, DialogInterface.OnClickListener yesAction, String no, DialogInterface.OnClickListener noAction);

        void onPurchaseSuccess();

        void onDownloadFinish();

        void onDownloadStart();
    }

    //Model层定义接口
    interface MidiDetailModel extends IModel {
        Observable<BaseJson<SongDetailBean,Object>> fetchSongDetail(@Body GetSongPost getSongPostBean);

        Observable<BaseJson<CollectionBean,Object>> fetchCollection(GetMidiCollectionPostBean getMidiCollectionPostBean);

        Observable<BaseJson<Object,Object>> saveCollection(SaveOrCancelCollectionPostBean postBean);

        Observable<BaseJson<Object,Object>> cancelCollection(SaveOrCancelCollectionPostBean postBean);

        /**
         * The answer arrives as a Boolean in BaseJson's first type argument.
         */
        Observable<BaseJson<Boolean,Object>> checkPurchased(CheckIsBuySingleSong checkIsBuySingleSong);

        Observable<BaseJson<GetUserBean,Object>>  fetchUser(GetUserPost getUserPost);

        /**
         * downloadMidi and downloadLyric take the same four strings, and each returns the raw body
         * for the caller to consume.
         */
        Observable<ResponseBody> downloadMidi(String url, String midi, String fingering,String piano);

        Observable<ResponseBody> downloadLyric(String url, String midi, String fingering,String piano);

        Observable<ResponseBody> downloadFile(String url);
    }
}
