/*
 * Shows one piano score, found by the "songUId" intent extra, and handles the actions on it.
 * initData and onRestart ask the presenter to load the detail, and the presenter answers through
 * view callbacks. showDetail fills the header, stores songDetail and midiBean, and builds a
 * one-page video pager with its tab indicator. The click handlers then read those stored beans, so
 * most actions do nothing until a detail with a non-null midiBean has arrived. Download progress
 * flows from the listener given to downloadSongResources into showDownloadInfo, which keeps a
 * progress dialog up to date on the main thread until onPurchaseSuccess closes it.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CheckableImageButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.talvivik.xband.R;
import com.talvivik.xband.component.SongComponent;
import com.talvivik.xband.di.SongDetailsModule;
import com.talvivik.xband.app.DownloadListenerManager;
import com.talvivik.xband.app.bean.DownLoadProgress;
import com.talvivik.xband.app.constant.DifficultyEnum;
import com.talvivik.xband.app.constant.IntToBooleanEnum;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.app.utils.LogUtil;
import com.talvivik.xband.app.utils.QqShareHelper;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.app.utils.WXUtil;
import com.talvivik.xband.mvp.contract.MidiDetailContract;
import com.talvivik.xband.mvp.model.entity.MidiBean;
import com.talvivik.xband.mvp.model.entity.SongDetailBean;
import com.talvivik.xband.mvp.presenter.SongDetailsPresenter;
import com.talvivik.xband.mvp.ui.adapter.ContentPagerAdapter;
import com.talvivik.xband.mvp.ui.fragment.BaseMvpFragment;
import com.talvivik.xband.mvp.ui.fragment.MidiVideosFragment;
import com.talvivik.xband.mvp.ui.view.DifficultyChooseView;
import com.talvivik.xband.mvp.ui.view.HiddenOverlay;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The presenter calls back into the MidiDetailContract.MidiDetailView methods, and the activity
 * itself is the click listener for the five buttons registered in initData.
 */
public class PianoSongDetailsActivity extends BaseActivity<SongDetailsPresenter> implements View.OnClickListener, MidiDetailContract.MidiDetailView {
    @BindView(R.id.image_cover)
    ImageView imageViewCover;
    @BindView(R.id.tv_name)
    TextView textViewName;
    @BindView(R.id.tv_author)
    TextView textViewAuthor;
    @BindView(R.id.tv_level)
    TextView textViewLevel;
    @BindView(R.id.tv_browse)
    TextView textViewBrowse;
    @BindView(R.id.btn_download)
    CheckableImageButton btnDownload;
    @BindView(R.id.btn_playing_mode)
    Button btnPlayingMode;
    @BindView(R.id.btn_water_fall_mode)
    Button btnWaterFallMode;
    @BindView(R.id.btn_collection)
    CheckableImageButton btnCollection;
    @BindView(R.id.image_is_vip)
    ImageView imageViewIsVip;
    @BindView(R.id.secondary_classification_view_pager_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Anchor view for the share popup, which is shown at the bottom of this root.
     */
    @BindView(R.id.root)
    ViewGroup viewGroupRoot;
    @BindView(R.id.btn_share)
    Button btnShare;

    /**
     * Built on the first share click and reused afterwards, so its button listeners keep the share
     * URL captured at that first build.
     */
    private PopupWindow sharePopup;

    /**
     * Holds the dialog from showLoading so that hideLoading can dismiss it.
     */
    private ProgressDialog loadingDialog;
    /**
     * Built lazily by showDownloadInfo and set back to null by onPurchaseSuccess, so the next
     * progress update builds a fresh dialog.
     */
    private AlertDialog downloadDialog;
    /**
     * Found inside the view that was inflated and handed to downloadDialog; it is only valid while
     * that dialog exists.
     */
    private ProgressBar downloadProgressBar;
    /**
     * Progress record for the file being downloaded; it is replaced whenever a higher file index
     * arrives.
     */
    private DownLoadProgress downloadProgress;
    /**
     * Set only when showDetail receives a non-null MidiBean; collection, share and purchase flows
     * read it.
     */
    private MidiBean midiBean;
    /**
     * Boxed, so it stays null until setCollected runs, and toggleCollection receives it as it is.
     */
    private Boolean collected;
    /**
     * Starts true and is set false in onPurchaseSuccess; nothing in this class sets it back to
     * true.
     */
    private boolean downloadDialogVisible = true;
    /**
     * Starts at -1 so that any first index of 0 or more counts as a new file.
     */
    private int lastProgressIndex = -1;
    /**
     * Stored on every showDetail call, even when no MidiBean was found.
     */
    private SongDetailBean songDetail;
    /**
     * Shared by setupVideoPager, which fills it, and the indicator adapter, which reads its size
     * and titles.
     */
    private List<BaseMvpFragment> fragmentList;
    /**
     * Kept from setupActivityComponent so that showDetail can reach the image loader.
     */
    private AppComponent component;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The sound font is initialised before the detail load is requested.
        mPresenter.initSoundFont();

        // The extra key must be exactly "songUId". A missing or empty value skips the load, so the
        // views keep their layout defaults.
        String songUid = getIntent().getStringExtra("songUId");
        if (!TextUtils.isEmpty(songUid)) {
            String appId = AppUtil.getInstallationId(this.getApplicationContext());
            // The installation id and the piano instrument value go to the presenter, and the
            // result comes back through showDetail.
            mPresenter.loadSongDetail(appId, songUid, MidiInstrumentEnum.PIANO.getValue());
        }

        btnPlayingMode.setText("五线谱");

        // All five buttons share one listener, and onClick tells them apart by view id.
        btnDownload.setOnClickListener(this);
        btnPlayingMode.setOnClickListener(this);
        btnWaterFallMode.setOnClickListener(this);
        btnCollection.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The same load as in initData runs again when the activity comes back from stopped, so
        // showDetail rebuilds the header, the pager and the indicator.
        String songUid = getIntent().getStringExtra("songUId");
        if (!TextUtils.isEmpty(songUid)) {
            String appId = AppUtil.getInstallationId(this.getApplicationContext());
            mPresenter.loadSongDetail(appId, songUid, MidiInstrumentEnum.PIANO.getValue());
        }


    }

    private void setupVideoPager(String midiUid) {
        // A new list is made on every call, so each showDetail replaces the previous fragments; it
        // always holds one page.
        fragmentList = new ArrayList<>();
        fragmentList.add(MidiVideosFragment.newInstance("相关视频", midiUid));

        // The adapter pages through fragmentList using the support fragment manager.
        ContentPagerAdapter adapter = new ContentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_song_details;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds SongComponent with a SongDetailsModule bound to this view and injects this
        // activity.
        SongComponent
                .builder()
                .appComponent(appComponent)
                .songDetailsModule(new SongDetailsModule(this))
                .build()
                .inject(this);
        // The component is kept for later image loading; showDetail would fail on it if this had
        // not run.
        this.component = appComponent;
    }

    @Override
    public void showLoading() {
        loadingDialog = UiUtils.showWaitDialog(this);
    }

    @Override
    public void hideLoading() {
        // The dialog is dismissed but the field keeps the reference; showLoading replaces it on the next
        // show.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here before any toast is shown.
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        // Starting the activity is left to the framework helper rather than this context.
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showDownloadInfo(String message, int progressIndex, double currentKb, double maxKb) {
        // Only a strictly larger index starts a new record. For example, calls with indices 1, 1,
        // 2 create records at the first and third calls, and the second call only updates
        // currentKb.
        if (lastProgressIndex < progressIndex) {
            // 进入这里，说明是下载下一个文件
            lastProgressIndex = progressIndex;
            // The constructor gets zeros; the message and maximum are then set from this call.
            downloadProgress = new DownLoadProgress(0, 0, message);
            downloadProgress.setProgressMessage(message);
            downloadProgress.setMaxKb(maxKb);
        }

        // The current size is updated on every call, whether or not a new record was made.
        downloadProgress.setCurrentKb(currentKb);

        // 将更新对话框放置的UI显示线程中
        Observable.just(1)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {

                    @Override
                    public void accept(Object o) throws Exception {

                        // updateDialog ignores the integer it is given.
                        updateDialog((Integer) o);

                    }

                    public void updateDialog(Integer integer) throws Exception {
                        // 初始化对话框
                        if (downloadDialog == null) {
                            // 初始化
                            View progressBarView = getLayoutInflater().inflate(R.layout.view_progress, null);
                            downloadDialog = UiUtils.showAlertDialog(PianoSongDetailsActivity.this, "正在下载伴奏", downloadProgress.getProgressMessage(), progressBarView, null, null, "取消下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    mPresenter.dismissLoading();

                                }
                            }, true);
                            // The bar is looked up in the same view that was passed into the
                            // dialog, so later updates reach what is shown on screen.
                            downloadProgressBar = (ProgressBar) progressBarView.findViewById(R.id.progress_bar);
                            // Not cancelable, so the back key and outside touches leave it open
                            // and only the cancel button closes it.
                            downloadDialog.setCancelable(false);
                        }

                        // 设置下载信息
                        downloadDialog.setTitle(downloadProgress.getProgressMessage());
                        // The kilobyte values are cast to int, which truncates; for example, a
                        // maximum of 3000.7 becomes 3000.
                        downloadProgressBar.setMax((int) downloadProgress.getMaxKb());
                        downloadProgressBar.setProgress((int) downloadProgress.getCurrentKb());

                        // Example: 1536 KB gives 1.5, shown as 1.50, and 3000 KB gives 2.9296875,
                        // which ROUND_CEILING turns into 2.93.
                        double currentMb = downloadProgress.getCurrentKb() / 1024.0;
                        double maxMb = downloadProgress.getMaxKb() / 1024.0;
                        downloadDialog.setMessage("已下载 " + new BigDecimal(currentMb).setScale(2, BigDecimal.ROUND_CEILING) +
                                " Mb / " + new BigDecimal(maxMb).setScale(2, BigDecimal.ROUND_CEILING) + " Mb");
                        // The dialog is shown only while downloadDialogVisible is true and it is
                        // not already showing. Once that flag is false, updates still refresh the
                        // dialog but never show it.
                        if (downloadDialogVisible && downloadDialog != null && !downloadDialog.isShowing()) {
                            downloadDialog.show();
                        }
                    }
                });
    }

    @Override
    public void onPurchaseSuccess() {
        // Both the success and the error paths of the download listener call this to close the
        // progress dialog.
        downloadDialogVisible = false;
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            // Clearing the reference makes the next showDownloadInfo build a new dialog and look
            // up its progress bar again.
            downloadDialog = null;
        }
    }

    @Override
    public void showDetail(SongDetailBean songDetail, MidiBean midiBean) {
        // The name and author are set before the MidiBean check, so they appear even when no score
        // is found.
        textViewName.setText(songDetail.getName());
        textViewAuthor.setText(songDetail.getAuthor());

        this.songDetail = songDetail;

        if (midiBean != null) {
            textViewLevel.setText(String.valueOf(midiBean.getLevel()));

            // isVip is compared against the integer value of IntToBooleanEnum.TRUE. Any other
            // value hides the badge.
            if (midiBean.getIsVip() == IntToBooleanEnum.TRUE.getValue()) {
                imageViewIsVip.setVisibility(View.VISIBLE);
            } else {
                imageViewIsVip.setVisibility(View.GONE);
            }
            this.midiBean = midiBean;

            // The browse count is filled only in this branch.
            textViewBrowse.setText(String.valueOf(songDetail.getBrowseSum()));

            // A placeholder shows while the cover loads, and the error image replaces it if the
            // load fails.
            component
                    .imageLoader()
                    .loadImage(this,
                            ImageConfigImpl
                                    .builder()
                                    .url(songDetail.getCover())
                                    .placeholder(R.drawable.svg_cover)
                                    .errorPic(R.drawable.svg_error_cover)
                                    .imageView(imageViewCover)
                                    .build());

            // The collection state is queried only for logged-in users. Otherwise collected stays
            // null and the button keeps its current state.
            if (AppPreferences.isLogin(getApplicationContext())) {
                mPresenter.queryCollectionStatus(midiBean);
            }

            // The checked state takes the presenter's result, and onClick treats a checked button
            // as an already downloaded song.
            btnDownload.setChecked(mPresenter.isDownloadRequired(songDetail));

            // The pager must be built before the indicator, because the indicator adapter reads
            // fragmentList for its count and titles.
            setupVideoPager(this.midiBean.getMidiUid());
            initMagicIndicator();

        } else {
            // Besides the name and author, the view is left as it was; midiBean keeps any earlier
            // value.
            showMessage("未找到对应乐器曲谱");
            LogUtil.logInfo("未找到对应乐器曲谱");
        }
    }

    private void initMagicIndicator() {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getApplicationContext());
        // Adjust mode spreads the titles across the full width, since there is only one page.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guarded against null so that the adapter works even before setupVideoPager has
                // filled the list.
                return fragmentList == null ? 0 : fragmentList.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int position) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                // The text comes from the fragment, which here is the title passed to
                // MidiVideosFragment.newInstance.
                titleView.setText(fragmentList.get(position).getTitle());
                int normalColor = ContextCompat.getColor(context, R.color.secondary_classification_indicator_normal_text_color);
                int selectedColor = ContextCompat.getColor(context, R.color.darkGray);
                titleView.setNormalColor(normalColor);
                titleView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_blue_gray));
                titleView.setSelectedColor(selectedColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to that page. The ViewPagerHelper.bind call below
                        // keeps the indicator in step when swiping.
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                // No indicator shape is returned, so the selected tab is marked only by its title
                // colour.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator's selected title in step with pager scrolls.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void showConfirmDialog(String title, String message, View contentView, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        // Passes straight through to UiUtils.showAlertDialog, with true as its final argument.
        UiUtils.showAlertDialog(this, title, message, contentView, positiveText, positiveListener, negativeText, negativeListener, true);
    }

    @Override
    public void setCollected(boolean collected) {
        // The button is made clickable again here. The stored state is what the next
        // toggleCollection receives.
        btnCollection.setClickable(true);
        btnCollection.setChecked(collected);
        this.collected = collected;
    }

    @Override
    public void onDownloadStart() {
        // Shows a login prompt whose positive button opens LoginActivity. The cancel button has no
        // listener, so it only closes the dialog.
        UiUtils.showAlertDialog(this,
                "提示",
                "VIP歌曲，请先登录",
                null,
                "去登陆",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        launchActivity(intent);
                    }
                },
                "取消",
                null,
                true);
    }

    @Override
    public void onDownloadFinish() {
        // Shows a purchase prompt whose positive button opens BuyASingleMidiActivity for the
        // current score.
        UiUtils.showAlertDialog(this, "提示", "购买单曲或前往会员中心开通此乐器类型的会员后可畅享",
                null,
                "单曲购买",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getApplicationContext(), BuyASingleMidiActivity.class);
                        // Both values come from showDetail, so the prompt expects a detail with a
                        // non-null MidiBean to have arrived.
                        String songName = songDetail.getName();
                        String midiId = midiBean.getMidiUid();
                        // The title is the song name plus a fixed piano suffix, for example "Song
                        // - 钢琴".
                        intent.putExtra("title", songName + " - 钢琴");
                        intent.putExtra("midiId", midiId);
                        launchActivity(intent);
                    }
                },
                "取消",
                null,
                true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_collection:
                // Clicks are ignored until showDetail has stored a MidiBean.
                if (midiBean != null) {
                    mPresenter.toggleCollection(collected, midiBean);
                }
                break;

            case R.id.btn_download:

                // The checked state comes from mPresenter.isDownloadRequired in showDetail or from a
                // finished download. While it is checked, a click only shows a toast and starts
                // nothing.
                if (btnDownload.isChecked()) {
                    // 该歌曲已下载
                    showMessage("歌曲已下载");
                } else {
                    // The false argument and the listener go straight to mPresenter.downloadSongResources.
                    // Success and error both close the progress dialog through onPurchaseSuccess.
                    mPresenter.downloadSongResources(MidiInstrumentEnum.PIANO.getValue(), songDetail, false, new DownloadListenerManager() {
                        @Override
                        public void onSuccess() {
                            // On success the dialog closes, a toast appears, and the button is
                            // checked, so later clicks only show the already-downloaded toast.
                            onPurchaseSuccess();
                            showMessage("下载成功");
                            btnDownload.setChecked(true);
                        }

                        @Override
                        public void onDownloadError(String message) {
                            // On error the message is shown and the dialog closed. The button
                            // stays unchecked, so another click starts the download again.
                            showMessage(message);
                            onPurchaseSuccess();
                        }

                        @Override
                        public void onDownloadProgress(int songIndex, int size, double currentKb, double maxKb, DownloadFileType type) {
                            // songIndex doubles as the progress index. For example, songIndex 2
                            // with size 3 gives the message "正在下载第 2 支伴奏\n一共 3 支" and starts a new
                            // record if 2 is above the last index.
                            showDownloadInfo("正在下载第 " + (songIndex) + " 支伴奏\n一共 " + size + " 支", songIndex, currentKb, maxKb);
                        }
                    });
                }

                break;

            case R.id.btn_playing_mode:
                // The score book opens only after a detail has been loaded.
                if (songDetail != null) {
                    mPresenter.openMusicBook(MidiInstrumentEnum.PIANO.getValue(), songDetail);
                }
                break;

            case R.id.btn_share:

                if (sharePopup == null) {
                    // 初始化分享PopupWindow
                    View contentView = getLayoutInflater().inflate(R.layout.layout_share, null);
                    // The popup is full width, as tall as its content, and focusable (third
                    // argument true).
                    sharePopup = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            true);
                    // Along with setOutsideTouchable, a background drawable lets a touch outside
                    // the popup dismiss it.
                    sharePopup.setBackgroundDrawable(new ColorDrawable());
                    //点击外部消失
                    sharePopup.setOutsideTouchable(true);
                    //进入退出的动画
                    sharePopup.setAnimationStyle(R.style.PopupAnimation);


                    final Button btnWxSessionShare = (Button) contentView.findViewById(R.id.btn_wx_session_share);
                    if (midiBean == null) {
                        showMessage("midiBean 为 null");
                        return;
                    }
                    // Built once from the MIDI uid and captured by all five share listeners below.
                    final String shareUrl = AppUtil.buildShareUrl(midiBean.getMidiUid());
                    btnWxSessionShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shares to a WeChat session with the song name and author as the
                            // text.
                            WXUtil.shareToFriend(getApplicationContext(), songDetail.getName(), songDetail.getAuthor(), shareUrl);
                            sharePopup.dismiss();
                        }
                    });

                    final Button btnWxTimelineShare = (Button) contentView.findViewById(R.id.btn_wx_timeline_share);
                    btnWxTimelineShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The timeline share is skipped when no detail has been loaded, but
                            // the popup still closes.
                            if (songDetail != null) {
                                WXUtil.shareToTimeline(getApplicationContext(), songDetail.getName(), songDetail.getAuthor(), shareUrl);
                            }
                            sharePopup.dismiss();
                        }
                    });

                    final Button btnWeiboShare = (Button) contentView.findViewById(R.id.btn_weibo_share);
                    btnWeiboShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (songDetail != null) {
                                // The Weibo share is handed to the presenter with the same name,
                                // author and URL.
                                mPresenter.shareToWeibo(getApplicationContext(), songDetail.getName(), songDetail.getAuthor(), shareUrl);
                            }
                            sharePopup.dismiss();
                        }
                    });

                    final Button btnQQShare = (Button) contentView.findViewById(R.id.btn_QQ_share);
                    btnQQShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup closes before the QQ share starts. Completion and cancel
                            // are ignored, and an error shows its code and message.
                            sharePopup.dismiss();
                            QqShareHelper
                                    .shareSongToQQ(
                                            QqShareHelper.getTencent(),
                                            songDetail,
                                            PianoSongDetailsActivity.this,
                                            shareUrl,
                                            new IUiListener() {
                                                @Override
                                                public void onComplete(Object o) {
                                                }

                                                @Override
                                                public void onError(UiError uiError) {
                                                    showMessage("分享失败 :" + uiError.errorCode + " " + uiError.errorMessage);
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                        }
                    });

                    final Button btnQZoneShare = (Button) contentView.findViewById(R.id.btn_QQZone_share);
                    btnQZoneShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sharePopup.dismiss();
                            // The Qzone share follows the QQ pattern: close first, ignore
                            // completion and cancel, and toast any error.
                            QqShareHelper.shareSongToQzone(QqShareHelper.getTencent(), PianoSongDetailsActivity.this, songDetail, shareUrl, new IUiListener() {
                                @Override
                                public void onComplete(Object o) {
                                }

                                @Override
                                public void onError(UiError uiError) {
                                    showMessage("分享失败 :" + uiError.errorCode + " " + uiError.errorMessage);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    });
                }
                // The listener is set again on every click and restores full window alpha whenever
                // the popup closes, however it is closed.
                sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(lp);
                    }
                });

                // A second click while the popup is showing closes it, so the button works as a
                // toggle.
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();

                } else {
                    sharePopup.showAtLocation(viewGroupRoot, Gravity.BOTTOM, 0, 0);

                    //设置背景色半透明
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Alpha 0.4 darkens the activity window while the popup is shown, and the
                    // dismiss listener puts it back to 1.
                    lp.alpha = 0.4f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                }

                break;
            case R.id.btn_water_fall_mode:
                // On the first launch the user is offered a guide instead of play. Otherwise a
                // difficulty must be chosen before play starts.
                if (AppPreferences.isFirstLaunchForVersion(getApplicationContext())) {
                    // 第一次开启钢琴模式，弹出引导
                    UiUtils.showAlertDialog(
                            this,
                            "提示",
                            "检测到您第一次启动钢琴模式，将带您进行一个简单的玩法引导",
                            null,
                            "好的",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the guide is opened. The skip button has no listener,
                                    // so it closes the dialog without starting play.
                                    Intent intent = new Intent(getApplicationContext(), PianoGuideActivity.class);
                                    launchActivity(intent);
                                }
                            },
                            "跳过",
                            null,
                            false);

                } else {
                    // 非第一次开启钢琴模式，先选择难度再进入演奏
                    if (songDetail != null) {
                        // The difficulty dialog appears only when a detail is loaded. Otherwise
                        // the click does nothing.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        // HiddenOverlay serves as the dialog's content and reports the chosen
                        // difficulty through its listener.
                        HiddenOverlay difficultyChooseView = new HiddenOverlay(this);
                        builder.setView(difficultyChooseView);

                        builder.setNegativeButton("取消", null);

                        // show returns the dialog, which the listener needs in order to dismiss it
                        // after a choice.
                        final AlertDialog dialog = builder.show();

                        difficultyChooseView.setOnDifficultyChooseListener(new DifficultyChooseView.OnDifficultyChooseListener() {
                            @Override
                            public void onDifficultyChoose(DifficultyEnum difficulty) {
                                // Play starts with the piano instrument, the loaded detail, true,
                                // the chosen difficulty and the detail's solo flag, and then the
                                // dialog closes.
                                mPresenter.startPlaying(MidiInstrumentEnum.PIANO.getValue(), songDetail, true, difficulty, songDetail.getIsSolo());
                                dialog.dismiss();
                            }
                        });
                    }
                }


                break;

            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }

}
