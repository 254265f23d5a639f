/*
 * Loads videos related to a song from the server and lists them; tapping an item opens
 * VideoActivity with that video's URL. initAdapter must run before loadVideos. It creates or
 * clears the shared list and builds the adapter over that same list, and loadVideos appends to the
 * list and notifies the adapter. Cover images are loaded through the injected ImageLoader.
 */
package com.talvivik.xband.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jess.arms.mvp.BasePresenter;
import com.torvalio.yin.yinadapter.CommonViewHolder;
import com.torvalio.yin.yinadapter.SingleItemAdapter;
import com.talvivik.xband.R;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.RxLifecycleUtils;
import com.talvivik.xband.mvp.contract.MidiVideosContract;
import com.talvivik.xband.mvp.model.entity.BaseJson;
import com.talvivik.xband.mvp.model.entity.GetMidiVideosBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetMidiVideosPostBean;
import com.talvivik.xband.mvp.ui.activity.VideoActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MidiVideosPresenter extends BasePresenter<MidiVideosContract.Model, MidiVideosContract.View> {

    private RxErrorHandler errorHandler;
    private com.jess.arms.integration.AppManager appManager;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private Application application;
    /**
     * Created once over midiVideoBeanList and reused on later initAdapter calls, so it always
     * shows the current contents of that list.
     */
    private SingleItemAdapter<GetMidiVideosBean.MidiVideoBean> adapter;
    /**
     * Shared with the adapter. It is cleared rather than replaced, so the adapter keeps pointing
     * at the same list.
     */
    private List<GetMidiVideosBean.MidiVideoBean> midiVideoBeanList;

    public MidiVideosPresenter(MidiVideosContract.Model model, MidiVideosContract.View view,
                               RxErrorHandler errorHandler, Application application,
                               com.jess.arms.http.imageloader.ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, view);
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

    /**
     * Sends the song name and official-content flag along with the fixed values 1 and 20. Results
     * are appended, so calling this again without initAdapter adds to the rows already shown.
     */
    public void loadVideos(String songName, Boolean isOfficialContent) {
        String deviceId = AppUtil.getInstallationId(application);
        GetMidiVideosPostBean postBean = new GetMidiVideosPostBean(deviceId, 1, 20,
                songName, isOfficialContent);
        mModel.getMidiVideos(postBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToView(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseJson<GetMidiVideosBean, Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseJson<GetMidiVideosBean, Object> result) {
                        if (result.isSuccess()) {
                            // A successful reply without data only hides the video loading state.
                            // With data, the new items are appended and the whole adapter is
                            // refreshed.
                            if (result.isSuccessAndHaveData()) {
                                List<GetMidiVideosBean.MidiVideoBean> list =
                                        result.getData().getMidiVideoBeanList();
                                midiVideoBeanList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                mRootView.hideVideoLoading();
                            }
                        } else {
                            mRootView.showMessage("获取歌曲相关视频失败 : " + result.getStatusMsg());
                        }
                    }
                });
    }

    public void initAdapter() {
        // The first call creates the list; later calls empty it in place, so the adapter's
        // reference stays valid.
        if (midiVideoBeanList == null) {
            midiVideoBeanList = new ArrayList<>();
        } else {
            midiVideoBeanList.clear();
        }
        if (adapter == null) {
            adapter = new SingleItemAdapter<GetMidiVideosBean.MidiVideoBean>(application,
                    midiVideoBeanList, R.layout.recycle_item_midi_video) {
                @Override
                public void onBindItem(CommonViewHolder holder, GetMidiVideosBean.MidiVideoBean
                        item, int position) {

                    // Each bound row loads its cover from the item's URL, with a placeholder while
                    // loading and an error image if loading fails.
                    imageLoader.loadImage(application, com.jess.arms.http.imageloader.glide.ImageConfigImpl.builder()
                            .url(item.getCover())
                            .imageView(holder.getImageView(R.id.image_midi_video))
                            .placeholder(R.drawable.svg_cover)
                            .errorPic(R.drawable.svg_error_cover)
                            .build()
                    );

                    View signView = holder.findView(R.id.official_sign);
                    // Only isOfficial equal to 1 shows the badge; any other value sets it to GONE.
                    // Both cases set visibility, so a row's look depends only on its current item.
                    if (item.getIsOfficial() == 1) {
                        signView.setVisibility(View.VISIBLE);
                    } else {
                        signView.setVisibility(View.GONE);
                    }

                    holder.getTextView(R.id.tv_title).setText(item.getTitle());
                    holder.getTextView(R.id.tv_remark).setText(item.getRemark());
                }

                @Override
                public boolean onItemLongClick(CommonViewHolder holder, View itemView,
                                               GetMidiVideosBean.MidiVideoBean item, int position) {
                    // Returning false means long clicks are not consumed here.
                    return false;
                }

                @Override
                public void onItemClick(CommonViewHolder holder, View itemView,
                                        GetMidiVideosBean.MidiVideoBean item, int position) {
                    // The URL is read from the shared list at the clicked position, the same entry
                    // as item, and passed to VideoActivity under the extra key "url".
                    String url = midiVideoBeanList.get(position).getUrl();
                    Intent intent = new Intent(application, VideoActivity.class);
                    intent.putExtra("url", url);
                    mRootView.launchActivity(intent);
                }
            };
        }
        // The view gets the same adapter instance on every call.
        mRootView.showMidiVideos(adapter);
    }
}
