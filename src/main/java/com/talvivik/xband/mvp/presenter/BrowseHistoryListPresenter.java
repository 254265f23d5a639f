/*
 * Pages a locally stored browse history for one instrument into a list. Each loadHistory call
 * reads the next 20 midi rows for that instrument, newest update first, looks up each row's song
 * detail by songUid and appends the details it finds. The appended rows go to the list shared with
 * a single adapter, which is then told which range was inserted. The adapter is built on the first
 * call and handed to the view. A click opens the piano or drum detail screen for that song.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jess.arms.mvp.BasePresenter;
import com.torvalio.yin.yinadapter.CommonViewHolder;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.app.bean.dbBean.DBMidiBean;
import com.talvivik.xband.app.bean.dbBean.DBSongDetailBean;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.greendao.DaoSession;
import com.talvivik.xband.greendao.DaoSessionHolder;
import com.talvivik.xband.greendao.DBMidiBeanDao;
import com.talvivik.xband.greendao.DBSongDetailBeanDao;
import com.talvivik.xband.mvp.contract.SongDetailContract;
import com.talvivik.xband.mvp.ui.activity.DrumSongDetailsActivity;
import com.talvivik.xband.mvp.ui.activity.PianoSongDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class BrowseHistoryListPresenter extends BasePresenter<SongDetailContract.Model, SongDetailContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;
    /**
     * Midi rows consumed so far. It is never reset here, so each call continues where the previous
     * one stopped.
     */
    private int offset;
    /**
     * Overwritten by every loadHistory call and read by the adapter at bind and click time.
     */
    private int instrument;
    private SingleItemAdapter<DBSongDetailBean> adapter;
    /**
     * The same list instance is given to the adapter, so appending to it and then notifying is
     * what updates the screen.
     */
    private List<DBSongDetailBean> songList = new ArrayList<>();

    public BrowseHistoryListPresenter(SongDetailContract.Model model, SongDetailContract.View rootView
            , RxErrorHandler errorHandler, Application application, com.jess.arms.http.imageloader.ImageLoader imageLoader,
            com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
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

    public void loadHistory(final int instrument) {
        this.instrument = instrument;
        // The adapter must exist before the notify call below.
        initAdapter();
        DaoSession daoSession = DaoSessionHolder.getDaoSession();
        DBMidiBeanDao midiBeanDao = daoSession.getMidiBeanDao();
        DBSongDetailBeanDao songBeanDao = daoSession.getSongDetailBeanDao();
        // Reads pages of 20 midi rows. Offset counts midi rows read so far, so 20 rows with 18
        // matching details still move offset by 20.
        List<DBMidiBean> list = midiBeanDao.queryBuilder()
                .where(DBMidiBeanDao.Properties.instrumentTypeProperty.eq(instrument))
                .orderDesc(DBMidiBeanDao.Properties.dbLastUpdateTimeProperty)
                .limit(20)
                .offset(offset)
                .list();
        // An empty page changes nothing, including offset, so calls past the end keep querying the
        // same offset.
        if (list != null && list.size() > 0) {
            List<DBSongDetailBean> songList = new ArrayList<>();
            for (DBMidiBean dbBean : list) {
                String songUid = dbBean.getSongUid();
                // Returns null when no detail row has this songUid, and that midi row is then
                // skipped.
                DBSongDetailBean dbSong = songBeanDao.queryBuilder()
                        .where(DBSongDetailBeanDao.Properties.songUid.eq(songUid))
                        .unique();
                if (dbSong != null) {
                    songList.add(dbSong);
                }
            }
            // Captured before addAll. With 20 rows already shown and 18 found now,
            // notifyItemRangeInserted(20, 18) is called. The local songList shadows the field,
            // hence the this. prefix.
            int start = this.songList.size();
            this.songList.addAll(songList);
            int size = songList.size();
            adapter.notifyItemRangeInserted(start, size);
            offset += list.size();
        }
    }

    /**
     * Only the first call builds the adapter and hands it to the view; later calls do nothing.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new SingleItemAdapter<DBSongDetailBean>(application, songList,
                    R.layout.recycle_item_browse_history) {
                @Override
                public void onBindItem(CommonViewHolder holder, DBSongDetailBean model, int position) {
                    holder.getTextView(R.id.tv_name).setText(model.getName());
                    holder.getTextView(R.id.tv_author).setText(model.getAuthor());
                    // Only piano items set the accompaniment icon: GONE for solo songs, VISIBLE
                    // otherwise.
                    if (instrument == MidiInstrumentEnum.PIANO.getValue()) {
                        holder.getImageView(R.id.image_is_accompany).setVisibility(model.getIsSolo() ? View.GONE : View.VISIBLE);
                    }
                    imageLoader.loadImage(application, com.jess.arms.http.imageloader.glide.ImageConfigImpl.builder()
                            .url(model.getAvator()).imageView(holder.getImageView(R.id.image_cover)).build());
                }

                @Override
                public void onItemClick(CommonViewHolder holder, View view, DBSongDetailBean model, int position) {
                    // Reads from the shared list by position rather than using the model argument.
                    DBSongDetailBean songBean = songList.get(position);
                    Intent intent = null;
                    // Only piano and drum open a detail screen; a click for any other instrument
                    // does nothing.
                    if (instrument == MidiInstrumentEnum.PIANO.getValue()) {
                        intent = new Intent(application, PianoSongDetailsActivity.class);
                    } else if (instrument == MidiInstrumentEnum.DRUM.getValue()) {
                        intent = new Intent(application, DrumSongDetailsActivity.class);
                    } else {
                        return;
                    }
                    // The key is spelled "songUId", and the detail activities must read the same
                    // spelling.
                    intent.putExtra("songUId", songBean.getSongUid());
                    BrowseHistoryListPresenter.this.mRootView.launchActivity(intent);
                }

                @Override
                public boolean onItemLongClick(CommonViewHolder holder, View view, DBSongDetailBean model, int position) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            };
            mRootView.showSongDetails(adapter);
        }
    }
}
