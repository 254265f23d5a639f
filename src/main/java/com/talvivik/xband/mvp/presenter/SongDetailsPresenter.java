/*
 * Presenter for a song detail screen. It loads a song's details, picks the score (midi) that
 * matches an instrument and stores both in the local database. Before playback or the music book
 * it checks VIP access, then downloads resources in a fixed chain: midi, finger file, lyric, then
 * accompaniments one at a time, logging each file in a download-history table. Only after that
 * chain succeeds does it launch the playing or music-book activity; it also handles collection
 * status, Weibo sharing and piano sound loading. downloadSongResources must set accompanyList
 * before the chain reaches downloadAccompanies, which reads it and shares two counters across
 * passes.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.talvivik.xband.app.DaoEntityHandler;
import com.talvivik.xband.app.DownloadListenerManager;
import com.talvivik.xband.app.PlaybackListener;
import com.talvivik.xband.app.ProgressCallback;
import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBLyricDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBMidiBean;
import com.talvivik.xband.app.bean.dbBean.DBMidiDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBMidiFingerDownloadHistoryBean;
import com.talvivik.xband.app.bean.dbBean.DBSongDetailBean;
import com.talvivik.xband.app.constant.CollectionTypeEnum;
import com.talvivik.xband.app.constant.DifficultyEnum;
import com.talvivik.xband.app.constant.IntToBooleanEnum;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.constant.VIPInstrumentEnum;
import com.talvivik.xband.app.exception.YueGanException;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.FileDownloader;
import com.talvivik.xband.app.utils.LogUtil;
import com.talvivik.xband.app.utils.PianoSourceLoader;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.app.utils.StorageUtil;
import com.talvivik.xband.greendao.DBAccompanyDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DBLyricDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DBMidiBeanDao;
import com.talvivik.xband.greendao.DBMidiDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DBMidiFingerDownloadHistoryBeanDao;
import com.talvivik.xband.greendao.DBSongDetailBeanDao;
import com.talvivik.xband.greendao.DaoSession;
import com.talvivik.xband.greendao.DaoSessionHolder;
import com.talvivik.xband.mvp.contract.MidiDetailContract;
import com.talvivik.xband.mvp.model.entity.AccompanyBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.CollectionBean;
import com.talvivik.xband.mvp.model.entity.GetUserBean;
import com.talvivik.xband.mvp.model.entity.LyricBean;
import com.talvivik.xband.mvp.model.entity.MidiBean;
import com.talvivik.xband.mvp.model.entity.MidiFingerBean;
import com.talvivik.xband.mvp.model.entity.SongDetailBean;
import com.talvivik.xband.mvp.model.entity.VipHistoryBean;
import com.talvivik.xband.mvp.model.entity.postBean.CheckIsBuySingleSong;
import com.talvivik.xband.mvp.model.entity.postBean.GetMidiCollectionPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetSongPost;
import com.talvivik.xband.mvp.model.entity.postBean.GetUserPost;
import com.talvivik.xband.mvp.model.entity.postBean.SaveOrCancelCollectionPostBean;
import com.talvivik.xband.mvp.ui.activity.DrumPlayingActivity;
import com.talvivik.xband.mvp.ui.activity.LoginActivity;
import com.talvivik.xband.mvp.ui.activity.MidiMusicBookActivity;
import com.talvivik.xband.mvp.ui.activity.PianoPlayForSoloActivity;
import com.talvivik.xband.mvp.ui.activity.PianoPlayingActivity;
import com.talvivik.xband.mvp.ui.activity.WeiboAuthActivity;
import com.talvivik.xband.mvp.ui.activity.WeiboShareActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.ResponseBody;

/**
 * mModel supplies every network observable and mRootView receives every result and message; both
 * are inherited from BasePresenter and set through the super constructor.
 */
public class SongDetailsPresenter extends BasePresenter<MidiDetailContract.MidiDetailModel, MidiDetailContract.MidiDetailView> {
    /**
     * These four collaborators come from the constructor and are nulled in onDestroy, so any
     * method that reaches mApplication or mErrorHandler after destruction dereferences null.
     */
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private AppManager mAppManager;
    private ImageLoader mImageLoader;

    /**
     * Written only by the status callbacks inside isDownloadRequired and read at the end of that
     * method; no other method touches it.
     */
    private boolean needDownload;
    /**
     * Number of accompaniments found already downloaded in the current pass of
     * downloadAccompanies. It is reset to 0 at the start of each pass, and downloadAccompanyRecord
     * adds 1 to it to report the 1-based index of the item now downloading.
     */
    private int downloadedAccompanyCount;
    /**
     * Set when a pass starts a network download, so the loop in downloadAccompanies stops and
     * leaves the remaining items to the next pass.
     */
    private boolean accompanyDownloading;
    /**
     * Filled from the song detail in downloadSongResources once access is granted;
     * downloadAccompanies and the accompaniment progress callback read it, and onDestroy clears
     * it.
     */
    private List<AccompanyBean> accompanyList;
    /**
     * Holds the user data from the most recent successful queryUserVip response.
     */
    private GetUserBean userBean;

    public SongDetailsPresenter(MidiDetailContract.MidiDetailModel model, MidiDetailContract.MidiDetailView rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    /**
     * Lets BasePresenter tear down first, then drops the references this presenter holds so the
     * Application and helpers are not kept alive by a pending callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        this.accompanyList = null;
    }

    /**
     * Fetches the song, picks the midi for instrumentType, stores both locally, then shows them.
     * Results arrive on the main thread via observeOn. RetryWithDelay(2, 1) resubscribes up to
     * twice, one second apart, before an error reaches mErrorHandler.
     */
    public void loadSongDetail(String id, String path, final int instrumentType) {
        GetSongPost bean = new GetSongPost(id, path);
        mModel.fetchSongDetail(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object baseJson) {
                        // The model emits untyped Objects, so the response is cast to the song
                        // detail envelope here; a response of another shape would fail this cast.
                        handleSongDetail((BaseJson<SongDetailBean, Object>) baseJson);
                    }

                    public void handleSongDetail(BaseJson<SongDetailBean, Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            SongDetailBean songDetail = baseJson.getData();

                            // May be null when the song has no score for this instrument;
                            // saveSongAndMidi then stores only the song, and showDetail receives
                            // the null midi.
                            MidiBean midiBean = songDetail.getMatchedMidiBean(instrumentType);

                            saveSongAndMidi(songDetail, midiBean);

                            mRootView.showDetail(songDetail, midiBean);
                        } else {
                            // On a failed envelope nothing is saved; the message carries the
                            // server's status code and status text.
                            mRootView.showMessage("请求失败: " + baseJson.getStatusCode() + " " + baseJson.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * Keeps at most one row per song uid and one per midi uid by deleting any match and inserting
     * a fresh copy. greenDAO's unique() expects at most one matching row, which this
     * delete-then-insert order preserves.
     */
    private void saveSongAndMidi(SongDetailBean songDetailBean, MidiBean midiBean) {
        DaoSession daoSession = DaoSessionHolder.getDaoSession();
        DBMidiBeanDao midiBeanDao = daoSession.getMidiBeanDao();
        DBSongDetailBeanDao songDetailBeanDao = daoSession.getSongDetailBeanDao();

        // replace the saved one with the new fetched from servers
        DBSongDetailBean dbSongDetail = songDetailBeanDao.queryBuilder()
                .where(DBSongDetailBeanDao.Properties.songUid.eq(songDetailBean.getSongUid()))
                .unique();
        if (dbSongDetail != null) {
            songDetailBeanDao.delete(dbSongDetail);
        }
        // A new entity built from the fetched bean is inserted, so no field survives from the
        // deleted row.
        songDetailBeanDao.insert(new DBSongDetailBean(songDetailBean));

        // With no matching midi, only the song row is refreshed and the midi table is left
        // unchanged.
        if (midiBean != null) {
            DBMidiBean dbMidi = midiBeanDao.queryBuilder()
                    .where(DBMidiBeanDao.Properties.midiUidProperty.eq(midiBean.getMidiUid())).build().unique();
            if (dbMidi != null) {
                midiBeanDao.delete(dbMidi);
            }
            midiBeanDao.insert(new DBMidiBean(midiBean));
        }
    }

    /**
     * Requests the midi with the installation id, user uid and sign as credentials, then hands the
     * body to FileDownloader with a name from StorageUtil. Without observeOn, handleBody runs on
     * the thread that emits the response, not on the main thread.
     */
    private void downloadMidiFile(final MidiBean midiBean, final boolean isCache, final ProgressCallback callback) {
        String imei = AppUtil.getInstallationId(mApplication);

        String uid = AppPreferences.getUserUid(mApplication);
        String sign = AppPreferences.getUserSign(mApplication);
        mModel.downloadMidi(imei, midiBean.getMidiUid(), uid, sign)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }

                    public void handleBody(final ResponseBody responseBody) {
                        // A null body is reported through callback.onError with a
                        // no-server-response message. Network errors that outlast the retries go
                        // to mErrorHandler, not to callback.
                        if (responseBody != null) {
                            String fileName = StorageUtil.getMidiFileName(midiBean);
                            FileDownloader.downloadMidi(mApplication, fileName, responseBody, isCache, callback);
                        } else {
                            callback.onError("服务器无返回");
                        }
                    }
                });
    }

    /**
     * Same credential and retry pattern as downloadMidiFile; the body is stored through
     * FileDownloader.downloadMidiFinger under a finger-specific name.
     */
    private void downloadMidiFingerFile(final MidiFingerBean midiFingerBean, final boolean isCache, final ProgressCallback callback) {
        String imei = AppUtil.getInstallationId(mApplication);
        String uid = AppPreferences.getUserUid(mApplication);
        String sign = AppPreferences.getUserSign(mApplication);
        mModel.downloadLyric(imei, midiFingerBean.getMidiUid(), uid, sign)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }

                    public void handleBody(final ResponseBody responseBody) {
                        if (responseBody != null) {
                            String fileName = StorageUtil.getMidiFingerFileName(midiFingerBean);
                            FileDownloader.downloadMidiFinger(mApplication, fileName, responseBody, isCache, callback);
                        } else {
                            callback.onError("服务器无返回");
                        }
                    }
                });
    }


    /**
     * Downloads the accompaniment straight from its path with no user credentials. The saved file
     * name is the last segment of that path, so two accompaniments whose paths end the same way
     * map to the same name.
     */
    private void downloadAccompanyFile(AccompanyBean accompanyBean, final boolean isCache, final ProgressCallback callback) {
        final String path = accompanyBean.getPath();
        mModel.downloadFile(path)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }

                    // The file name is computed and logged before the null check, so the path is
                    // logged even when the server returns no body.
                    public void handleBody(final ResponseBody responseBody) {
                        String fileName = AppUtil.getLastPathSegment(path);
                        LogUtil.logInfo("path = " + path);
                        if (responseBody != null) {
                            FileDownloader.downloadAccompaniment(mApplication, fileName, responseBody, isCache, callback);
                        } else {
                            callback.onError("服务器无返回");
                        }
                    }
                });
    }

    /**
     * Same path-based download as downloadAccompanyFile, stored through
     * FileDownloader.downloadLyric under the path's last segment.
     */
    private void downloadLyricFile(LyricBean lyricBean, final boolean isCache, final ProgressCallback callback) {
        final String path = lyricBean.getPath();
        mModel.downloadFile(path)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }

                    public void handleBody(final ResponseBody responseBody) {
                        if (responseBody != null) {
                            String fileName = AppUtil.getLastPathSegment(path);
                            FileDownloader.downloadLyric(mApplication, fileName, responseBody, isCache, callback);
                        } else {
                            callback.onError("服务器无返回");
                        }
                    }
                });
    }

    /**
     * @param isWaterFall      是否为瀑布流模式
     * @param difficulty       难度
     * @param isSolo           是否为独奏模式
     * @param songDetail       歌曲详情
     * @param instrumentType {@link com.talvivik.xband.app.constant.MidiInstrumentEnum}
     */
    public void startPlaying(final int instrumentType, final SongDetailBean songDetail, final boolean isWaterFall, @Nullable DifficultyEnum difficulty, @Nullable Boolean isSolo) {
        // Passes isCache = true, so every resource is downloaded to, or moved into, the cache
        // location before playback starts.
        downloadSongResources(instrumentType, songDetail, true, new DownloadListenerManager() {
            @Override
            public void onSuccess() {
                // onPurchaseSuccess is the first call on both the success and the error path, so
                // the view gets it however the download ends.
                mRootView.onPurchaseSuccess();
                Context context = SongDetailsPresenter.this.mApplication;
                Class activityClass;

                // Piano with isSolo true opens the solo screen, and piano with isSolo false or
                // null opens the normal screen. Drum first clears the shared piano sample loader.
                // Any other instrument returns without launching anything, even though all files
                // were fetched.
                if (instrumentType == MidiInstrumentEnum.PIANO.getValue()) {
                    if (isSolo != null && isSolo) {
                        activityClass = PianoPlayForSoloActivity.class;
                    } else {
                        activityClass = PianoPlayingActivity.class;
                    }
                } else if (instrumentType == MidiInstrumentEnum.DRUM.getValue()) {
                    PianoSourceLoader.getInstance().clear();
                    activityClass = DrumPlayingActivity.class;
                } else {
                    return;
                }

                // The target activity reads these extra keys; difficulty is added only when one
                // was given, so the receiver must handle its absence.
                Intent intent = new Intent(context, activityClass);
                intent.putExtra("extraWaterFallMode", isWaterFall);
                intent.putExtra("extraSongUidKey", songDetail.getSongUid());
                intent.putExtra("extraSongNameKey", songDetail.getName());
                if (difficulty != null) {
                    intent.putExtra("difficulty", difficulty.getValue());
                }
                mRootView.launchActivity(intent);
            }

            @Override
            public void onDownloadError(String message) {
                mRootView.onPurchaseSuccess();
                mRootView.showMessage(message);
            }

            @Override
            public void onDownloadProgress(int currentIndex, int count, double currentProgress, double totalProgress, DownloadFileType type) {
                if (type == DownloadFileType.ACCOMPANY) {
                    mRootView.showDownloadInfo("正在下载第 " + currentIndex + " 支伴奏\n一共 " + count + " 支", currentIndex,
                            currentProgress, totalProgress);
                } else {
                    mRootView.showDownloadInfo("正在下载文件，请稍等", 0, currentProgress, totalProgress);
                }
            }
        });

    }

    /**
     * Runs the VIP gate first and starts the download chain only from onStart. A non-VIP user
     * reaches onStop, which calls onDownloadFinish on the view and never notifies listener. An
     * access failure reports to both listener and view.
     */
    public void downloadSongResources(final int instrumentType,
                                      final SongDetailBean songDetail,
                                      final boolean isCache,
                                      final DownloadListenerManager listener) {
        checkVipAccess(instrumentType, songDetail, new PlaybackListener() {
            @Override
            public void onStart() {
                // accompanyList must be assigned before the chain starts, because
                // downloadAccompanies at its end reads this field rather than the song detail.
                accompanyList = songDetail.getAccompanyList();
                downloadSongFiles(songDetail, instrumentType, isCache, listener);
            }

            @Override
            public void onStop() {
                mRootView.onDownloadFinish();
            }

            @Override
            public void onFailure(String reason) {
                listener.onDownloadError(reason);
                mRootView.showMessage(reason);
            }
        });
    }

    /**
     * 读取歌曲的 曲谱,歌词,伴奏,指法模板 路径
     *
     * @param instrumentType 乐器类型 {@link MidiInstrumentEnum}
     */
    private void downloadSongFiles(final SongDetailBean songDetail,
                                   final int instrumentType, final boolean isCache,
                                   final DownloadListenerManager listener) {
        // The midi is required; without it the chain stops with a no-score error before any file
        // is checked.
        final MidiBean midiBean = songDetail.getMatchedMidiBean(instrumentType);
        if (midiBean == null) {
            listener.onDownloadError("不存在对应的曲谱");
            return;
        }

        // checkDownloadStatus replies through one of three callbacks. In loadEntities the midi is
        // downloaded; in saveEntity the given record is deleted and the midi downloaded again; in
        // importEntity the existing file is reused.
        midiBean.checkDownloadStatus(new DaoEntityHandler<DBMidiDownloadHistoryBeanDao, DBMidiDownloadHistoryBean>() {
            @Override
            public void loadEntities(DBMidiDownloadHistoryBeanDao dao) {
                downloadAndRecordMidi(midiBean, dao, isCache);
            }

            @Override
            public void saveEntity(DBMidiDownloadHistoryBeanDao dao, DBMidiDownloadHistoryBean entity) {
                dao.delete(entity);
                downloadAndRecordMidi(midiBean, dao, isCache);
            }

            @Override
            public void importEntity(File file, DBMidiDownloadHistoryBeanDao dao, DBMidiDownloadHistoryBean entity) {
                // The stored isCache flag is a Boolean compared by equals. When it differs from
                // the requested mode the file is moved and its record updated. A failed move is
                // shown to the user, but the chain still continues with the old record.
                if (!entity.getIsCache().equals(isCache)) {
                    try {
                        File file2 = FileDownloader.moveMidiFile(mApplication, file, isCache);
                        entity.setIsCache(isCache);
                        entity.setDownloadPath(file2.getPath());
                        dao.update(entity);
                    } catch (Exception e) {
                        mRootView.showMessage(e.getMessage());
                        e.printStackTrace();
                    }
                }
                MidiFingerBean midiFingerBean = midiBean.getFingerBean();
                downloadMidiFingerThenSong(midiFingerBean, songDetail, isCache, listener);
            }

            // After the file is written, any history row for the same song uid and instrument type
            // is replaced, so each song and instrument pair keeps one midi record. The chain then
            // moves on to the finger file.
            private void downloadAndRecordMidi(final MidiBean midiBean, final DBMidiDownloadHistoryBeanDao midiDao, final boolean isCache) {
                downloadMidiFile(midiBean, isCache, new ProgressCallback() {
                    @Override
                    public void onFileReady(File file) {
                        DBMidiDownloadHistoryBean dbBean = midiDao.queryBuilder()
                                .where(DBMidiDownloadHistoryBeanDao.Properties.songUidProperty.eq(midiBean.getSongUid())
                                        , DBMidiDownloadHistoryBeanDao.Properties.instrumentTypeProperty.eq(instrumentType))
                                .unique();
                        if (dbBean != null) {
                            midiDao.delete(dbBean);
                        }
                        midiDao.insert(new DBMidiDownloadHistoryBean(midiBean, file.getPath(), isCache));
                        downloadMidiFingerThenSong(midiBean.getFingerBean(), songDetail, isCache, listener);
                    }

                    @Override
                    public void onError(String msg) {
                        // A midi failure ends the chain here: listener gets the error and no later
                        // step runs.
                        listener.onDownloadError("下载曲谱失败 :" + msg);
                    }

                    // Per-file progress for the midi is ignored, so the view shows no progress
                    // until the accompaniment stage.
                    @Override
                    public void onProgress(double max, double progress) {
                    }
                });
            }
        });
    }

    /**
     * The finger file is optional; with a null finger bean the chain goes straight to the lyric
     * step.
     */
    private void downloadMidiFingerThenSong(final MidiFingerBean midiFingerBean, final SongDetailBean songDetail, final boolean isCache,
                                            final DownloadListenerManager listener) {
        if (midiFingerBean != null) {
            midiFingerBean.checkDownloadStatus(new DaoEntityHandler<DBMidiFingerDownloadHistoryBeanDao, DBMidiFingerDownloadHistoryBean>() {
                @Override
                public void loadEntities(DBMidiFingerDownloadHistoryBeanDao dao) {
                    // Same three-way status handling as the midi step, using the finger-file
                    // history table.
                    downloadAndRecordMidiFinger(midiFingerBean, dao, isCache);
                }

                @Override
                public void saveEntity(DBMidiFingerDownloadHistoryBeanDao dao, DBMidiFingerDownloadHistoryBean entity) {
                    dao.delete(entity);
                    downloadAndRecordMidiFinger(midiFingerBean, dao, isCache);
                }

                @Override
                public void importEntity(File file, DBMidiFingerDownloadHistoryBeanDao dao, DBMidiFingerDownloadHistoryBean entity) {
                    if (!entity.getIsCache().equals(isCache)) {
                        try {
                            File file2 = FileDownloader.moveMidiFile(mApplication, file, isCache);
                            entity.setIsCache(isCache);
                            entity.setDownloadPath(file2.getPath());
                            dao.update(entity);
                        } catch (Exception e) {
                            mRootView.showMessage(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    // Whether or not the move succeeded, the chain continues to the lyric step.
                    downloadLyricThenAccompany(songDetail, isCache, listener);
                }

                private void downloadAndRecordMidiFinger(final MidiFingerBean midiFingerBean, final DBMidiFingerDownloadHistoryBeanDao dao, final boolean isCache) {
                    downloadMidiFingerFile(midiFingerBean, isCache, new ProgressCallback() {
                        @Override
                        public void onFileReady(File file) {
                            // The record is inserted directly, without a lookup for an earlier
                            // row, then the chain proceeds to the lyric step.
                            dao.insert(new DBMidiFingerDownloadHistoryBean(midiFingerBean, file.getPath(), isCache));
                            downloadLyricThenAccompany(songDetail, isCache, listener);
                        }

                        @Override
                        public void onError(String msg) {
                            // A finger-file failure ends the chain with an error passed to
                            // listener.
                            listener.onDownloadError("下载曲谱失败 :" + msg);
                        }

                        @Override
                        public void onProgress(double max, double progress) {
                        }
                    });
                }
            });
        } else {
            downloadLyricThenAccompany(songDetail, isCache, listener);
        }
    }

    /**
     * The lyric is fetched only when the song reports one. Both branches end in
     * downloadAccompanies, so a song without lyrics goes straight to its accompaniments.
     */
    private void downloadLyricThenAccompany(SongDetailBean songDetail, final boolean isCache,
                                            final DownloadListenerManager listener) {
        if (songDetail.haveLyric()) {
            final LyricBean lyricBean = songDetail.getLyricBean();
            lyricBean.checkDownloadStatus(new DaoEntityHandler<DBLyricDownloadHistoryBeanDao, DBLyricDownloadHistoryBean>() {
                @Override
                public void loadEntities(DBLyricDownloadHistoryBeanDao dao) {
                    downloadLyricRecord(lyricBean, dao, isCache, listener);
                }

                @Override
                public void saveEntity(DBLyricDownloadHistoryBeanDao dao, DBLyricDownloadHistoryBean entity) {
                    dao.delete(entity);
                    downloadLyricRecord(lyricBean, dao, isCache, listener);
                }

                @Override
                public void importEntity(File file, DBLyricDownloadHistoryBeanDao dao, DBLyricDownloadHistoryBean entity) {
                    if (!entity.getIsCache().equals(isCache)) {
                        try {
                            // FileDownloader.moveLyricFile relocates the file between cache and
                            // non-cache storage to match the requested isCache before the record
                            // is updated.
                            File file2 = FileDownloader.moveLyricFile(mApplication, file, isCache);
                            entity.setIsCache(isCache);
                            entity.setDownloadPath(file2.getPath());
                            dao.update(entity);
                        } catch (Exception e) {
                            mRootView.showMessage(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    downloadAccompanies(isCache, listener);
                }
            });
        } else {
            downloadAccompanies(isCache, listener);
        }
    }

    /**
     * After the lyric file is written, any existing row for the song uid is deleted so one lyric
     * record remains per song, and then the accompaniment stage begins.
     */
    private void downloadLyricRecord(final LyricBean lyricBean, final DBLyricDownloadHistoryBeanDao dao, final boolean isCache, final DownloadListenerManager listener) {
        downloadLyricFile(lyricBean, isCache, new ProgressCallback() {
            @Override
            public void onFileReady(File file) {
                DBLyricDownloadHistoryBean dbBean = dao.queryBuilder()
                        .where(DBLyricDownloadHistoryBeanDao.Properties.songUid.eq(lyricBean.getSongUid()))
                        .unique();
                if (dbBean != null) {
                    dao.delete(dbBean);
                }
                dao.insert(new DBLyricDownloadHistoryBean(lyricBean, file.getPath(), isCache));
                downloadAccompanies(isCache, listener);
            }

            @Override
            public void onError(String msg) {
                // A lyric failure ends the chain: listener gets the error and no accompaniment is
                // fetched.
                listener.onDownloadError("下载歌词失败 : " + msg);
            }

            @Override
            public void onProgress(double max, double progress) {
            }
        });
    }

    /**
     * Each pass walks the list from the start, counting items already present and starting at most
     * one download. For example, with 3 accompaniments of which the first two are recorded, the
     * pass counts 2 and downloads the third. Its onFileReady inserts the record and calls this
     * method again, and the new pass counts 3 and succeeds.
     */
    private void downloadAccompanies(final boolean isCache, final DownloadListenerManager listener) {
        downloadedAccompanyCount = 0;
        accompanyDownloading = false;
        // A null or empty list counts as complete, so the chain finishes with onSuccess right
        // away.
        if (accompanyList == null || accompanyList.size() == 0) {
            listener.onSuccess();
            return;
        }

        for (final AccompanyBean accompanyBean : accompanyList) {
            accompanyBean.checkDownloadStatus(new DaoEntityHandler<DBAccompanyDownloadHistoryBeanDao, DBAccompanyDownloadHistoryBean>() {
                @Override
                public void loadEntities(DBAccompanyDownloadHistoryBeanDao dao) {
                    // A missing record triggers a download, and the flag tells the loop below to
                    // stop after this item.
                    downloadAccompanyRecord(accompanyBean, dao, isCache, listener);
                    accompanyDownloading = true;
                }

                @Override
                public void saveEntity(DBAccompanyDownloadHistoryBeanDao dao, DBAccompanyDownloadHistoryBean entity) {
                    // Deleting the stale record before downloading keeps one row for this
                    // accompaniment once onFileReady inserts the new one.
                    dao.delete(entity);
                    downloadAccompanyRecord(accompanyBean, dao, isCache, listener);
                    accompanyDownloading = true;
                }

                @Override
                public void importEntity(File file, DBAccompanyDownloadHistoryBeanDao dao, DBAccompanyDownloadHistoryBean entity) {
                    // The count goes up before the move is attempted, so a file whose move fails
                    // still counts toward completion.
                    downloadedAccompanyCount += 1;
                    if (!entity.getIsCache().equals(isCache)) {
                        try {
                            File file2 = FileDownloader.moveAccompanimentFile(mApplication, file, isCache);
                            entity.setIsCache(isCache);
                            entity.setDownloadPath(file2.getPath());
                            dao.update(entity);
                        } catch (Exception e) {
                            mRootView.showMessage(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    // Success fires only when every list item is counted as present in the same
                    // pass, which is why each pass resets the count.
                    if (accompanyList.size() == downloadedAccompanyCount) {
                        listener.onSuccess();
                    }
                }
            });

            // 一次只下载一支伴奏，下载完成后重新遍历
            if (accompanyDownloading) {
                // Returning here leaves the items after this one unchecked until the download
                // completes and onFileReady starts a fresh pass.
                return;
            }
        }
    }

    /**
     * Records the downloaded accompaniment and restarts the pass, which now finds this item in the
     * table and counts it. Progress uses count + 1 as the index: with 2 of 4 already counted, the
     * bar reads item 3 of 4.
     */
    private void downloadAccompanyRecord(final AccompanyBean accompanyBean, final DBAccompanyDownloadHistoryBeanDao dao,
                                         final boolean isCache, final DownloadListenerManager listener) {
        downloadAccompanyFile(accompanyBean, isCache, new ProgressCallback() {
            @Override
            public void onFileReady(File file) {
                dao.insert(new DBAccompanyDownloadHistoryBean(accompanyBean, file.getPath(), isCache));
                downloadAccompanies(isCache, listener);
            }

            @Override
            public void onError(String msg) {
                // An accompaniment failure ends the chain with an error passed to listener; later
                // accompaniments are not attempted.
                listener.onDownloadError("下载伴奏失败 :" + msg);
            }

            @Override
            public void onProgress(double currentProgress, double totalProgress) {
                listener.onDownloadProgress(downloadedAccompanyCount + 1, accompanyList.size(), currentProgress, totalProgress, DownloadListenerManager.DownloadFileType.ACCOMPANY);
            }
        });
    }

    /**
     * A logged-out user gets a dialog whose confirm button opens LoginActivity, and no request is
     * sent. A null isCollected, meaning the state is not yet known, does nothing. Otherwise the
     * current state is inverted.
     */
    public void toggleCollection(Boolean isCollected, MidiBean midiBean) {
        if (!AppPreferences.isLogin(mApplication)) {
            mRootView.showConfirmDialog("请先登录", null, null, "去登陆", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(mApplication, LoginActivity.class);
                    mRootView.launchActivity(intent);
                }
            }, "取消", null);
            return;
        }

        if (isCollected != null) {
            if (isCollected) {
                cancelCollectMidi(midiBean);
            } else {
                collectMidi(midiBean);
            }
        }
    }

    /**
     * Sends the installation id, user credentials and midi uid. The midi counts as collected when
     * a successful response carries data and as not collected when it carries none.
     */
    public void queryCollectionStatus(MidiBean midiBean) {
        String imei = AppUtil.getInstallationId(mApplication);
        String uid = AppPreferences.getUserUid(mApplication);
        String sign = AppPreferences.getUserSign(mApplication);

        GetMidiCollectionPostBean bean = new GetMidiCollectionPostBean(imei, uid, sign, midiBean.getMidiUid());
        mModel.fetchCollection(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object baseJson) {
                        handleCollectionQuery((BaseJson<CollectionBean, Object>) baseJson);
                    }

                    public void handleCollectionQuery(BaseJson<CollectionBean, Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            mRootView.setCollected(baseJson.isHasData());
                        } else {
                            mRootView.showMessage("查询是否收藏失败 :" + baseJson.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * Saves the midi as a collection item of type Midi, then marks the view as collected only
     * after the server confirms.
     */
    public void collectMidi(MidiBean midiBean) {
        String imei = AppUtil.getInstallationId(mApplication);
        String uid = AppPreferences.getUserUid(mApplication);
        String sign = AppPreferences.getUserSign(mApplication);

        SaveOrCancelCollectionPostBean bean = new SaveOrCancelCollectionPostBean(imei, uid, sign, midiBean.getMidiUid()
                , CollectionTypeEnum.Midi.getValue());

        mModel.saveCollection(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object baseJson) {
                        handleCollectionSave((BaseJson<Object, Object>) baseJson);
                    }

                    public void handleCollectionSave(BaseJson<Object, Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            mRootView.showMessage("收藏成功");
                            mRootView.setCollected(true);
                        } else {
                            mRootView.showMessage("收藏失败 :" + baseJson.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * Uses the same post bean as collectMidi but calls the cancel endpoint, and the view is marked
     * uncollected only after the server confirms.
     */
    public void cancelCollectMidi(MidiBean midiBean) {
        String imei = AppUtil.getInstallationId(mApplication);
        String uid = AppPreferences.getUserUid(mApplication);
        String sign = AppPreferences.getUserSign(mApplication);

        SaveOrCancelCollectionPostBean bean = new SaveOrCancelCollectionPostBean(imei, uid, sign, midiBean.getMidiUid()
                , CollectionTypeEnum.Midi.getValue());

        mModel.cancelCollection(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object baseJson) {
                        handleCollectionCancel((BaseJson<Object, Object>) baseJson);
                    }

                    public void handleCollectionCancel(BaseJson<Object, Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            mRootView.setCollected(false);
                            mRootView.showMessage("取消收藏成功");
                        } else {
                            mRootView.showMessage("取消收藏失败 :" + baseJson.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * Closes the view through killMyself rather than hiding a loading indicator.
     */
    public void dismissLoading() {
        mRootView.killMyself();
    }

    /**
     * Checks the drum midi and each of the song's accompaniments, then returns needDownload as the
     * status callbacks left it. For an accompaniment, an existing record whose file is outside the
     * cache sets it true, and any other outcome sets it false. Each accompaniment overwrites the
     * value set before it.
     */
    public boolean isDownloadRequired(SongDetailBean songDetail) {
        MidiBean midiBean = songDetail.getMatchedMidiBean(MidiInstrumentEnum.DRUM.getValue());
        if (midiBean != null) {
            midiBean.checkDownloadStatus(new DaoEntityHandler<DBMidiDownloadHistoryBeanDao, DBMidiDownloadHistoryBean>() {
                @Override
                public void loadEntities(DBMidiDownloadHistoryBeanDao dao) {
                    needDownload = false;
                }

                @Override
                public void saveEntity(DBMidiDownloadHistoryBeanDao dao, DBMidiDownloadHistoryBean entity) {
                    needDownload = false;
                }

                @Override
                public void importEntity(File file, DBMidiDownloadHistoryBeanDao dao, DBMidiDownloadHistoryBean entity) {
                    if (entity.getIsCache()) {
                        needDownload = false;
                    }
                }
            });
        }

        // Reads the list from songDetail into a local, leaving the field set by
        // downloadSongResources untouched.
        List<AccompanyBean> accompanyList = songDetail.getAccompanyList();

        if (accompanyList != null && accompanyList.size() > 0) {
            for (final AccompanyBean accompanyBean : accompanyList) {
                accompanyBean.checkDownloadStatus(new DaoEntityHandler<DBAccompanyDownloadHistoryBeanDao, DBAccompanyDownloadHistoryBean>() {
                    @Override
                    public void loadEntities(DBAccompanyDownloadHistoryBeanDao dao) {
                        needDownload = false;
                    }

                    @Override
                    public void saveEntity(DBAccompanyDownloadHistoryBeanDao dao, DBAccompanyDownloadHistoryBean entity) {
                        needDownload = false;
                    }

                    @Override
                    public void importEntity(File file, DBAccompanyDownloadHistoryBeanDao dao, DBAccompanyDownloadHistoryBean entity) {
                        if (entity.getIsCache()) {
                            needDownload = false;
                        } else {
                            needDownload = true;
                        }
                    }
                });
            }
        }

        return needDownload;
    }

    /**
     * Loads piano samples once: if the loader already holds mp3 bytes nothing is done. Otherwise
     * it prepares the 88 note numbers 21 through 108 inclusive, which in MIDI numbering span a
     * standard piano keyboard.
     */
    public void initSoundFont() {
        PianoSourceLoader source = PianoSourceLoader.getInstance();
        if (source.getMp3Bytes() == null) {
            List<Integer> list = new ArrayList<>();
            for (int i = 21; i < 109; i++) {
                list.add(i);
            }
            try {
                source.prepare(mApplication, list);
            } catch (IOException | YueGanException e) {
                mRootView.showMessage(e.getMessage());
            }
        }
    }

    /**
     * Downloads resources into the cache like startPlaying, but on success only piano opens the
     * music book. Drum just clears the piano sample loader and launches nothing, and other
     * instruments do nothing.
     */
    public void openMusicBook(final int instrumentType, final SongDetailBean songDetail) {

        downloadSongResources(instrumentType, songDetail, true, new DownloadListenerManager() {
            @Override
            public void onSuccess() {
                mRootView.onPurchaseSuccess();

                if (instrumentType == MidiInstrumentEnum.PIANO.getValue()) {
                    Intent intent = new Intent(mApplication, MidiMusicBookActivity.class);
                    intent.putExtra("extraSongUidKey", songDetail.getSongUid());
                    intent.putExtra("extraSongNameKey", songDetail.getName());
                    mRootView.launchActivity(intent);
                } else if (instrumentType == MidiInstrumentEnum.DRUM.getValue()) {
                    PianoSourceLoader.getInstance().clear();
                }
            }

            @Override
            public void onDownloadError(String message) {
                mRootView.onPurchaseSuccess();
                mRootView.showMessage(message);
            }

            @Override
            public void onDownloadProgress(int currentIndex, int count, double currentProgress, double totalProgress, DownloadFileType type) {
                if (type == DownloadFileType.ACCOMPANY) {
                    mRootView.showDownloadInfo("正在下载第 " + currentIndex + " 支伴奏\n一共 " + count + " 支", currentIndex,
                            currentProgress, totalProgress);
                } else {
                    mRootView.showDownloadInfo("正在下载文件，请稍等", 0, currentProgress, totalProgress);
                }
            }
        });

    }

    /**
     * A valid stored Weibo token leads straight to the share screen with the song name, artist and
     * cover URL as extras. Otherwise the auth screen opens and nothing is shared.
     */
    public void shareToWeibo(final Context context, final String songName, final String artist, final String coverUrl) {

        if (AccessTokenKeeper.readAccessToken(mApplication).isSessionValid()) {
            Intent intent = new Intent(mApplication, WeiboShareActivity.class);
            intent.putExtra("songName", songName);
            intent.putExtra("author", artist);
            intent.putExtra("url", coverUrl);
            mRootView.launchActivity(intent);
        } else {
            Intent intent = new Intent(mApplication, WeiboAuthActivity.class);
            mRootView.launchActivity(intent);
        }
    }

    /**
     * Decides whether the download chain may start and reports through exactly one listener
     * callback per path. A null detail or a missing midi fails at once. A non-VIP midi starts
     * right away. A VIP midi needs a logged-in user with a uid and sign, then a purchase or VIP
     * check.
     */
    private void checkVipAccess(final int instrumentType, SongDetailBean songDetailBean, final PlaybackListener listener) {
        if (songDetailBean == null) {
            listener.onFailure("songDetailBean is null");
            return;
        }

        MidiBean midiBean = songDetailBean.getMatchedMidiBean(instrumentType);
        if (midiBean == null) {
            listener.onFailure("不存在对应的曲谱");
            return;
        }

        // VIP 曲谱需校验登录状态及购买记录
        if (midiBean.getIsVip() == IntToBooleanEnum.TRUE.getValue()) {
            boolean isLogin = AppPreferences.isLogin(mApplication);
            final String uid = AppPreferences.getUserUid(mApplication);
            final String sign = AppPreferences.getUserSign(mApplication);
            // Login needs all three: the login flag and a non-empty uid and sign. After the
            // failure the view's onDownloadStart is called as well.
            if (!isLogin || TextUtils.isEmpty(uid) || TextUtils.isEmpty(sign)) {
                listener.onFailure("用户未登录");
                mRootView.onDownloadStart();
                return;
            }

            final String imei = AppUtil.getInstallationId(mApplication);
            String midiUid = midiBean.getMidiUid();

            checkSingleSongPurchase(instrumentType, uid, sign, imei, midiUid, listener);
        } else {
            listener.onStart();
        }
    }

    /**
     * The data field is a Boolean. True starts the chain. False, or a failed envelope, falls back
     * to the VIP query, and the failed case also shows the server message. A successful envelope
     * with null data calls no listener method at all.
     */
    private void checkSingleSongPurchase(final int instrumentType, final String uid, final String sign, final String imei,
                                         String midiUid, final PlaybackListener listener) {
        // 查询用户是否已经买过单曲
        CheckIsBuySingleSong bean = new CheckIsBuySingleSong(imei, uid, sign, midiUid);
        mModel.checkPurchased(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object baseJson) {
                        handlePurchaseCheck((BaseJson<Boolean, Object>) baseJson);
                    }

                    public void handlePurchaseCheck(BaseJson<Boolean, Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            Boolean isBuy = baseJson.getData();
                            if (isBuy != null) {
                                if (isBuy) {
                                    // 单曲已购买
                                    listener.onStart();
                                } else {
                                    // 需要验证VIP
                                    queryUserVip(instrumentType, uid, sign, imei, listener);
                                }
                            }
                        } else {
                            // 需要验证VIP
                            queryUserVip(instrumentType, uid, sign, imei, listener);

                            mRootView.showMessage("查询是否购买单曲失败 : " + baseJson.getStatusMsg());
                        }
                    }
                });
    }

    /**
     * Grants access when any VIP history entry covers all instruments or the requested one;
     * otherwise onStop reports a non-VIP user. If the envelope fails because the sign has timed
     * out, the local login flag is cleared first, so later checks see the user as logged out.
     */
    private void queryUserVip(final int instrumentType, final String uid, final String sign, final String imei,
                              final PlaybackListener listener) {
        // 查询用户是否为VIP
        GetUserPost bean = new GetUserPost(imei, uid, sign);
        mModel.fetchUser(bean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onNext(Object baseJson) {
                        handleUserInfo((BaseJson<GetUserBean, Object>) baseJson);
                    }

                    public void handleUserInfo(BaseJson<GetUserBean, Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            userBean = baseJson.getData();

                            // A null history list skips the loop and ends in onStop, the same as a
                            // list with no matching entry.
                            List<VipHistoryBean> historyBeans = userBean.getVipHistory();

                            if (historyBeans != null) {
                                for (VipHistoryBean historyBean : historyBeans) {
                                    if (historyBean.getInstrumentType() == VIPInstrumentEnum.ALL.getValue()
                                            || historyBean.getInstrumentType() == instrumentType) {
                                        // 买了VIP
                                        listener.onStart();
                                        // Return after the first matching entry, so onStart fires
                                        // once and onStop is not reached.
                                        return;
                                    }
                                }
                            }

                            // 非VIP
                            listener.onStop();
                        } else {
                            if (baseJson.isUserSignTimeOut()) {
                                AppPreferences.setLogin(mApplication, false);
                            }
                            listener.onFailure("查询用户信息失败 : " + baseJson.getStatusMsg());
                        }
                    }
                });
    }
}
