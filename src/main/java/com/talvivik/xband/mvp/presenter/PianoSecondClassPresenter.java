/*
 * Presenter for a paged song list. initAdapter creates the backing list and a load-more adapter
 * and hands it to the view. loadSongs requests one page of songs on an io thread and merges the
 * result into that list on the main thread. pageNo is the state shared between calls: a refresh
 * resets it and replaces the list, while a load-more advances it and appends. initAdapter must run
 * before loadSongs, because the result handler writes to songBeanList and loadMoreAdapter. Tapping
 * a row opens the song detail screen with that song's uid.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jess.arms.mvp.BasePresenter;
import com.torvalio.yin.yinadapter.CommonViewHolder;
import com.torvalio.yin.yinadapter.LoadMoreWrapper;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.IntToBooleanEnum;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.constant.SongTypeEnum;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.SongListContract;
import com.talvivik.xband.mvp.model.entity.AllSongsDataBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.SongDetailBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetAllSongsPost;
import com.talvivik.xband.mvp.model.entity.postBean.GetSongByIsSoloPostBean;
import com.talvivik.xband.mvp.ui.activity.PianoSongDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PianoSecondClassPresenter extends BasePresenter<SongListContract.SongListModel, SongListContract.SongListView> {
    private RxErrorHandler rxErrorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    /**
     * Backing list shared with the adapter; items are added or cleared only in the result handler
     * of loadSongs and read by position on click.
     */
    private List<SongDetailBean> songBeanList;
    /**
     * Wraps the item adapter so the load-more footer can be shown or hidden; notifying it
     * refreshes the visible list.
     */
    private LoadMoreWrapper<SongDetailBean> loadMoreAdapter;

    /**
     * Page numbers start at 1. A refresh resets to 1; any other call advances the page before the
     * request and rolls it back if the request fails.
     */
    private int pageNo = 1;

    public PianoSecondClassPresenter(SongListContract.SongListModel model, SongListContract.SongListView rootView
            , RxErrorHandler handler, Application application, com.jess.arms.http.imageloader.ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.rxErrorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 歌曲适配器
     */
    public void initAdapter() {
        songBeanList = new ArrayList<>();
        SingleItemAdapter songBeanAdapter = new SingleItemAdapter<SongDetailBean>(application, songBeanList, R.layout.include_song_list_item) {
            @Override
            public void onBindItem(CommonViewHolder holder, SongDetailBean songBean, int position) {
                holder.getTextView(R.id.tv_name).setText(songBean.getName());
                holder.getTextView(R.id.tv_author).setText(songBean.getAuthor());
                // The cover loads through the injected imageLoader, with fixed placeholder and
                // error images.
                imageLoader.loadImage(application, com.jess.arms.http.imageloader.glide.ImageConfigImpl.builder()
                        .url(songBean.getCover())
                        .placeholder(R.drawable.svg_cover)
                        .errorPic(R.drawable.svg_error_cover)
                        .imageView(holder.getImageView(R.id.image_cover)).build());

                // The VIP badge shows only when getIsVip equals the TRUE enum value; the
                // accompaniment badge shows only for songs that are not solo.
                if (songBean.getIsVip() == IntToBooleanEnum.TRUE.getValue()) {
                    holder.getImageView(R.id.image_is_vip).setVisibility(View.VISIBLE);
                } else {
                    holder.getImageView(R.id.image_is_vip).setVisibility(View.GONE);
                }
                if (songBean.getIsSolo()) {
                    holder.getImageView(R.id.image_is_accompany).setVisibility(View.GONE);
                } else {
                    holder.getImageView(R.id.image_is_accompany).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItemClick(CommonViewHolder holder, View view, SongDetailBean songBean, int position) {
                // Reads the uid from songBeanList by position rather than from the bound item, so
                // list and adapter positions must stay in step; the uid travels under the extra
                // key songUId.
                String songUid = songBeanList.get(position).getSongUid();
                //跳转到歌曲详情
                Intent intent = new Intent(application, PianoSongDetailsActivity.class);
                intent.putExtra("songUId", songUid);
                mRootView.launchActivity(intent);
            }

            @Override
            public boolean onItemLongClick(CommonViewHolder holder, View view, SongDetailBean bean, int position) {
                return false;
            }
        };
        // The view receives the wrapper, not the inner adapter, so footer control always goes
        // through loadMoreAdapter.
        loadMoreAdapter = new LoadMoreWrapper<>(songBeanAdapter);
        mRootView.showSongs(loadMoreAdapter);
    }

    /**
     * 查询全部歌曲或分类歌曲
     *
     * @param refresh     是否刷新
     * @param instrument  当前乐器
     * @param isSolo      歌曲类型
     */
    public void loadSongs(boolean refresh, int sortIndex, MidiInstrumentEnum instrument, int isSolo) {
        // -1 means no category is chosen: a message is shown, and no request is made and no page
        // change happens.
        if (isSolo == -1) {
            mRootView.showMessage("歌曲分类为空");
            return;
        }
        String installationId = AppUtil.getInstallationId(application);
        // The page moves before the request: a refresh sets it to 1, otherwise 3 becomes 4. A
        // failure undoes the increment in onError and in the non-success branch of handleResult.
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        Observable<BaseJson<AllSongsDataBean, Object>> observable;
        // Solo and non-solo categories go to the solo endpoint with a boolean flag; any other
        // value goes to the general endpoint with isSolo passed as is.
        if (isSolo == SongTypeEnum.IS_SOLO.getValue() || isSolo == SongTypeEnum.NOT_SOLO.getValue()) {
            GetSongByIsSoloPostBean soloPostBean = new GetSongByIsSoloPostBean(installationId, pageNo, sortIndex, instrument,
                    isSolo == SongTypeEnum.IS_SOLO.getValue());
            observable = mModel.fetchSoloSongs(soloPostBean);
        } else {
            GetAllSongsPost allSongsPost = new GetAllSongsPost(installationId, pageNo, sortIndex, instrument, isSolo);
            observable = mModel.fetchAllSongs(allSongsPost);
        }
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Loading is hidden only for refreshes, whether the request completed or
                        // failed.
                        if (refresh) {
                            mRootView.hideLoading();
                        }
                    }
                })
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson<AllSongsDataBean, Object>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseJson<AllSongsDataBean, Object> baseJson) {
                        handleResult(baseJson);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed load-more returns pageNo to the last loaded page, so the next
                        // attempt asks for that page again; a refresh needs no undo because it
                        // always uses 1.
                        if (!refresh) {
                            pageNo--;
                        }
                        super.onError(t);
                    }

                    /**
                     * 处理服务器请求结果
                     * @param baseJson 请求结果
                     */
                    public void handleResult(BaseJson<AllSongsDataBean, Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            AllSongsDataBean allSongsDataBean = baseJson.getData();
                            // Null data is treated as the end of the list: the footer is hidden
                            // but existing items stay, even on a refresh.
                            if (allSongsDataBean != null) {
                                List<SongDetailBean> songs = allSongsDataBean.getSongBeanList();
                                // 如果是刷新，则清空list
                                if (refresh) {
                                    songBeanList.clear();
                                }
                                // A non-empty page is appended and the footer is turned back on.
                                // An empty page hides the footer, so on a refresh the list ends up
                                // empty with no load-more; on page 2 it keeps page 1's items and
                                // stops paging.
                                if (songs.size() > 0) {
                                    songBeanList.addAll(songs);
                                    loadMoreAdapter.resetLoadMore();
                                } else {
                                    // 关闭上拉加载
                                    loadMoreAdapter.hideLoadMore();
                                }
                                loadMoreAdapter.notifyDataSetChanged();
                            } else {
                                // 表示没有数据了，此时关闭上拉加载
                                loadMoreAdapter.hideLoadMore();
                                loadMoreAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A server-side failure is handled like a transport error for paging:
                            // the increment is undone for load-more.
                            if (!refresh) {
                                pageNo--;
                            }
                            mRootView.showMessage("请求失败: " + baseJson.getStatusCode() + " " + baseJson.getStatusMsg());
                        }
                    }
                });
    }
}
