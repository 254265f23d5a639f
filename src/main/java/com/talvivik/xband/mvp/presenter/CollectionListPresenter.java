/*
 * Pages through the user's MIDI song collection for one instrument type and shows it in a list.
 * initAdapter must run first, because it creates collectionList and the adapter and gives the
 * adapter to the view; loadCollections later writes into that list and calls notifyDataSetChanged
 * on that adapter. loadCollections remembers the requested type, fetches 20 items per page, clears
 * the list on refresh and appends otherwise. Tapping a row opens a drum or piano song detail
 * screen, chosen by the last loaded type.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jess.arms.mvp.BasePresenter;
import com.torvalio.yin.yinadapter.CommonViewHolder;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.MidiCollectionsContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.MidiCollectionsBean;
import com.talvivik.xband.mvp.model.entity.MidiCollectionsBean.MidiCollectionBean;
import com.talvivik.xband.mvp.model.entity.SongDetailBean;
import com.talvivik.xband.mvp.model.entity.postBean.SelectMidiCollectionsPostBean;
import com.talvivik.xband.mvp.ui.activity.DrumSongDetailsActivity;
import com.talvivik.xband.mvp.ui.activity.PianoSongDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class CollectionListPresenter extends BasePresenter<MidiCollectionsContract.Model, MidiCollectionsContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;
    /**
     * Next page to request, starting at 1; it is reset to 1 on refresh and advanced only after a
     * page with data arrives.
     */
    private int pageIndex = 1;
    /**
     * Instrument type of the last accepted loadCollections call; the item click reads it to pick
     * the detail Activity.
     */
    private int type;
    /**
     * Rows used by onBindItem, onItemClick and loadCollections. initAdapter creates the list once
     * and keeps it across repeated calls.
     */
    private List<MidiCollectionBean> collectionList;
    private SingleItemAdapter<MidiCollectionBean> adapter;

    public CollectionListPresenter(MidiCollectionsContract.Model model, MidiCollectionsContract.View rootView
            , RxErrorHandler handler
            , Application application
            , com.jess.arms.http.imageloader.ImageLoader imageLoader
            , com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void initAdapter() {
        if (collectionList == null) {
            collectionList = new ArrayList<>();
        }
        // A new adapter is built on each call but over the same collectionList, so calling
        // initAdapter again rebinds the rows already loaded.
        adapter = new SingleItemAdapter<MidiCollectionBean>(application, collectionList, R.layout.include_song_list_item) {
            @Override
            public void onBindItem(CommonViewHolder holder, MidiCollectionBean midiCollectionBean, int position) {
                SongDetailBean songDetailBean = midiCollectionBean.getSong();
                // image_is_accompany is hidden when getIsSolo is true and shown otherwise.
                holder.getImageView(R.id.image_is_accompany).setVisibility(songDetailBean.getIsSolo() ? View.GONE : View.VISIBLE);
                holder.getTextView(R.id.tv_name).setText(songDetailBean.getName());
                holder.getTextView(R.id.tv_author).setText(songDetailBean.getAuthor());
                // Covers load through the application context, with a placeholder while loading
                // and a separate error image if loading fails.
                imageLoader.loadImage(application.getApplicationContext(), com.jess.arms.http.imageloader.glide.ImageConfigImpl.builder()
                        .url(songDetailBean.getCover())
                        .placeholder(R.drawable.svg_cover)
                        .errorPic(R.drawable.svg_error_cover)
                        .imageView(holder.getImageView(R.id.image_cover))
                        .build());
            }

            @Override
            public void onItemClick(CommonViewHolder holder, View itemView, MidiCollectionBean data, int position) {
                // The row is looked up in collectionList by position instead of using the data
                // argument, so the list positions must match the adapter's items.
                MidiCollectionBean midiCollectionBean = collectionList.get(position);
                String songUid = midiCollectionBean.getSong().getSongUid();
                // Any type other than the drum value, piano included, opens
                // PianoSongDetailsActivity. The song uid travels under the extra key "songUId",
                // which a receiver has to read with that exact spelling.
                Intent intent = new Intent(application, type == MidiInstrumentEnum.DRUM.getValue()
                        ? DrumSongDetailsActivity.class : PianoSongDetailsActivity.class);
                intent.putExtra("songUId", songUid);
                mRootView.launchActivity(intent);
            }

            @Override
            public boolean onItemLongClick(CommonViewHolder holder, View itemView, MidiCollectionBean data, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        };
        mRootView.showMidiCollections(adapter);
    }

    public void loadCollections(final boolean isRefresh, int type) {
        // -1 is rejected before any state changes, so type and pageIndex keep their previous
        // values.
        if (type == -1) {
            mRootView.showMessage("歌曲类型出错");
            return;
        }
        this.type = type;
        if (isRefresh) {
            // Example: a refresh requests page 1, and if it returns data pageIndex becomes 2, so
            // the next non-refresh call asks for page 2 and appends. A page with no data leaves
            // pageIndex unchanged, so the same page is requested again next time.
            pageIndex = 1;
        }
        String userUid = AppPreferences.getUserUid(application);
        String userSign = AppPreferences.getUserSign(application);
        String installationId = AppUtil.getInstallationId(application);

        SelectMidiCollectionsPostBean selectMidiCollectionsPostBean =
                new SelectMidiCollectionsPostBean(installationId, userUid, userSign, pageIndex, 20, type);
        mModel.selectMidiCollections(selectMidiCollectionsPostBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (isRefresh) {
                            mRootView.hideLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<BaseJson<MidiCollectionsBean, Object>>bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson<MidiCollectionsBean, Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseJson<MidiCollectionsBean, Object> object) {
                        if (object.isSuccess()) {
                            // All three checks must pass before the list changes: isSuccess, a
                            // status code of 200 and isHasData. A success with another code or
                            // with no data changes nothing and shows no message.
                            if (object.getStatusCode() == 200) {
                                if (object.isHasData()) {
                                    List<MidiCollectionBean> data = object.getData().getData();
                                    // The clear happens only after new data has arrived, so a
                                    // refresh that fails or returns nothing keeps the old rows on
                                    // screen.
                                    if (isRefresh) {
                                        collectionList.clear();
                                    }
                                    pageIndex++;
                                    collectionList.addAll(data);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            mRootView.showMessage("查询收藏失败 : " + object.getStatusMsg());
                        }
                    }
                });
    }
}
