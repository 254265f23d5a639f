/*
 * Drives a paged song list for one drum category. initSongList builds an adapter over an in-memory
 * list and gives it to the view; loadSongs fetches pages from the model and fills that list.
 * pageNo, songBeanList and adapter are shared by both, so initSongList has to run before the first
 * loadSongs result arrives. A refresh goes back to page 1 and replaces the rows, while loading
 * more moves to the next page and appends, stepping back if the request fails. Tapping a row opens
 * the song details screen with that song's id.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.torvalio.yin.yinadapter.CommonViewHolder;
import com.torvalio.yin.yinadapter.LoadMoreWrapper;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.IntToBooleanEnum;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.AllSongsContract;
import com.talvivik.xband.mvp.model.entity.AllSongsDataBean;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.SongDetailBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetAllSongsPost;
import com.talvivik.xband.mvp.ui.activity.DrumSongDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class DrumSecondClassPresenter extends BasePresenter<AllSongsContract.Model, AllSongsContract.View> {
    private RxErrorHandler errorHandler;

    private Application application;

    private ImageLoader imageLoader;

    private AppManager appManager;

    /**
     * Number of the last requested page, counted from 1; loadSongs moves it before each request
     * and undoes a load-more step on failure.
     */
    private int pageNo = 1;

    /**
     * Backing data for the adapter; it is cleared and refilled in place after initSongList creates
     * it, so the adapter keeps reading the same list.
     */
    private List<SongDetailBean> songBeanList;

    private LoadMoreWrapper<SongDetailBean> adapter;

    public DrumSecondClassPresenter(AllSongsContract.Model model, AllSongsContract.View rootView, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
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

    public void initSongList() {
        songBeanList = new ArrayList<>();

        // The adapter uses the application as its context; images load with the current activity
        // when there is one and fall back to the application otherwise.
        SingleItemAdapter<SongDetailBean> itemAdapter = new SingleItemAdapter<SongDetailBean>(application, songBeanList, R.layout.include_song_list_item) {
            @Override
            public void onBindItem(CommonViewHolder viewHolder, SongDetailBean item, int position) {
                viewHolder.getTextView(R.id.tv_name).setText(item.getName());
                viewHolder.getTextView(R.id.tv_author).setText(item.getAuthor());
                imageLoader.loadImage(appManager.getCurrentActivity() == null ? application : appManager.getCurrentActivity(), ImageConfigImpl.builder().url(item.getCover()).placeholder(R.drawable.svg_cover).errorPic(R.drawable.svg_error_cover).imageView(viewHolder.getImageView(R.id.image_cover)).build());
                // isVip is an int compared with IntToBooleanEnum.TRUE's value, and any other value
                // hides the badge; both branches set visibility because recycled view holders keep
                // the previous row's state.
                if (item.getIsVip() == IntToBooleanEnum.TRUE.getValue()) {
                    viewHolder.getImageView(R.id.image_is_vip).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getImageView(R.id.image_is_vip).setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemClick(CommonViewHolder viewHolder, View itemView, SongDetailBean item, int position) {
                // The song id is read from songBeanList by position, which matches the bound item
                // while list and adapter positions agree.
                String songUid = songBeanList.get(position).getSongUid();
                Intent intent = new Intent(application, DrumSongDetailsActivity.class);
                intent.putExtra("songUId", songUid);
                mRootView.launchActivity(intent);
            }

            @Override
            public boolean onItemLongClick(CommonViewHolder holder, View itemView, SongDetailBean item, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        };
        // The view receives the load-more wrapper, not the item adapter, so the footer calls and
        // notifyDataSetChanged below go through the wrapper.
        adapter = new LoadMoreWrapper<>(itemAdapter);
        mRootView.showSongDetail(adapter);
    }

    public void loadSongs(boolean refresh, int maxResults, MidiInstrumentEnum instrument, int typeId) {
        boolean valid = true;
        // A typeId of -1 means no category: the view is told, no request is made and pageNo stays
        // unchanged.
        if (typeId == -1) {
            mRootView.showMessage("歌曲分类为空");
            valid = false;
        }
        if (valid) {
            // Example: after pages 1 and 2 have loaded, load-more sets pageNo to 3; if that
            // request errors or returns a failure status, pageNo drops back to 2, so the next
            // load-more asks for page 3 again.
            if (refresh) {
                pageNo = 1;
            } else {
                pageNo++;
            }

            // The installation id, the one GuidePresenter writes, is sent with the page, size,
            // instrument and category.
            String appId = AppUtil.getInstallationId(application);
            GetAllSongsPost post = new GetAllSongsPost(appId, pageNo, maxResults, instrument, typeId);
            // Subscribes on the IO scheduler with RetryWithDelay(2, 1), delivers on the main
            // thread, and is bound to the view's lifecycle through RxLifecycleUtils.
            mModel.getAllSongs(post)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(2, 1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {

                    })
                    .doAfterTerminate(() -> {
                        // Runs after success or error, but only a refresh hides the loading
                        // indicator.
                        if (refresh) {
                            mRootView.hideLoading();
                        }
                    }).compose(RxLifecycleUtils.bindToView(mRootView))
                    .subscribe(new ErrorHandleSubscriber<BaseJson>(errorHandler) {
                        @Override
                        public void onNext(BaseJson baseJson) {
                            handleResult(baseJson);
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Undoes the load-more page step before the shared error handler
                            // reports the error.
                            if (!refresh) {
                                pageNo--;
                            }
                            super.onError(t);
                        }

                        // The raw BaseJson from onNext is read here as carrying AllSongsDataBean
                        // data.
                        private void handleResult(BaseJson<AllSongsDataBean, Object> responseJson) {
                            if (responseJson.isSuccess()) {
                                AllSongsDataBean data = responseJson.getData();
                                if (data != null) {
                                    List<SongDetailBean> list = data.getSongBeanList();
                                    // Old rows are cleared only once a successful response with
                                    // data arrives, so a failed refresh leaves the previous list
                                    // on screen.
                                    if (refresh) {
                                        songBeanList.clear();
                                    }
                                    // A non-empty page re-enables load-more; an empty page hides
                                    // the footer, so paging stops there.
                                    if (list.size() > 0) {
                                        songBeanList.addAll(list);
                                        adapter.resetLoadMore();
                                    } else {
                                        adapter.hideLoadMore();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A success without data hides load-more but leaves the rows
                                    // and pageNo unchanged.
                                    adapter.hideLoadMore();
                                }
                            } else {
                                // A failure status undoes a load-more page step just as a
                                // transport error does.
                                if (!refresh) {
                                    pageNo--;
                                }
                                mRootView.showMessage("请求失败: " + responseJson.getStatusCode() + " " + responseJson.getStatusMsg());
                            }
                        }
                    });
        }
    }
}
