/*
 * Shows the details of one drum score, chosen by the "songUId" intent extra, and passes the user's
 * actions on it to the presenter. initData and onRestart ask the presenter to load the detail. The
 * presenter answers through showDetail, which fills the views, stores songDetail and midiBean,
 * queries the collection state for logged-in users, and builds the related-videos pager and its
 * tab strip. onClick then uses those stored beans to collect, download, play in two modes and
 * share. Download progress comes from the presenter's listener into showDownloadInfo, which builds
 * one progress dialog, updates it, and stops showing it once onPurchaseSuccess runs.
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
import com.talvivik.xband.component.DaggerComponentHolder;
import com.talvivik.xband.di.ActivityModule2;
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

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 *  架子鼓谱详情
 */

public class DrumSongDetailsActivity extends BaseActivity<SongDetailsPresenter> implements MidiDetailContract.MidiDetailView, View.OnClickListener {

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

    @BindView(R.id.btn_playing_mode)
    Button btnPlayingMode;
    @BindView(R.id.btn_water_fall_mode)
    Button btnWaterFallMode;
    @BindView(R.id.btn_share)
    Button btnShare;

    @BindView(R.id.btn_download)
    CheckableImageButton btnDownload;
    @BindView(R.id.btn_collection)
    CheckableImageButton btnCollection;
    @BindView(R.id.image_is_vip)
    ImageView imageViewIsVip;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.secondary_classification_view_pager_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.root)
    ViewGroup viewGroupRoot;

    private ProgressDialog loadingDialog;
    /**
     * Pages shown by the pager; the tab adapter also reads this list, so its size is the tab
     * count.
     */
    private List<BaseMvpFragment> relatedFragments;
    /**
     * Created on the first share click and reused by later clicks, which show or hide it in turn.
     */
    private PopupWindow sharePopup;
    /**
     * Stays null until showDetail receives a non-null bean; the collection and share clicks check
     * it first.
     */
    private MidiBean midiBean;
    /**
     * Kept from setupActivityComponent so that showDetail can use its image loader.
     */
    private AppComponent appComponent;
    /**
     * Set by every showDetail call, even when no drum midi bean came with it.
     */
    private SongDetailBean songDetail;
    /**
     * 当前曲谱是否被收藏
     */
    private Boolean collected;
    /**
     * 提示用户下载进度的dialog
     */
    private AlertDialog downloadDialog;
    /**
     * Replaced when a higher download step arrives; within the same step only its currentKb
     * changes.
     */
    private DownLoadProgress downloadProgress;
    /**
     * Looked up in the dialog's content view when the progress dialog is first built.
     */
    private ProgressBar downloadProgressBar;
    /**
     * 标记是否要显示提示下载进度的DownloadDialog。
     */
    private boolean showDownloadDialog = true;
    /**
     * Highest download step seen so far; the starting value of -1 lets step 0 create the first
     * progress object.
     */
    private int lastDownloadStep = -1;

    /**
     * Builds the injector from the app component and a module that holds this activity, then
     * injects this activity's fields; the app component is kept for image loading.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerComponentHolder
                .builder()
                .appComponent(appComponent)
                .activityModule2(new ActivityModule2(this))
                .build()
                .inject(this);
        this.appComponent = appComponent;
    }

    /**
     * Layout resource for this screen, handed back to the base activity.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_song_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The score id comes from the "songUId" extra; when it is missing or empty, nothing is
        // loaded and the views keep their layout contents.
        String songUId = getIntent().getStringExtra("songUId");
        if (!TextUtils.isEmpty(songUId)) {
            String installationId = AppUtil.getInstallationId(getApplicationContext());
            mPresenter.loadSongDetail(installationId, songUId, MidiInstrumentEnum.DRUM.getValue());
        }

        // Every button listed here goes to onClick below, which switches on the view id.
        btnDownload.setOnClickListener(this);
        btnPlayingMode.setOnClickListener(this);
        btnWaterFallMode.setOnClickListener(this);
        btnCollection.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    /**
     * Loads the detail again when the activity comes back to the front, for example after
     * LoginActivity or BuyASingleMidiActivity opened from this screen, so showDetail runs again
     * with fresh data.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        String songUid = getIntent().getStringExtra("songUId");
        if (!TextUtils.isEmpty(songUid)) {
            String str = AppUtil.getInstallationId(getApplicationContext());
            mPresenter.loadSongDetail(str, songUid, MidiInstrumentEnum.DRUM.getValue());
        }
    }

    /**
     * Replaces the list with a single "相关视频" page for this midi uid and gives the pager a new
     * adapter; setupMagicIndicator reads the list, so this must run first.
     */
    private void setupRelatedVideos(String midiUid) {
        relatedFragments = new ArrayList<>();
        relatedFragments.add(MidiVideosFragment.newInstance("相关视频", midiUid));
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), relatedFragments));
    }

    @Override
    public void showLoading() {
        // Keeps the dialog so hideLoading can dismiss it. hideLoading does nothing if this was never called.
        loadingDialog = UiUtils.showWaitDialog(DrumSongDetailsActivity.this);
    }

    /**
     * Dismisses the last dialog from showLoading; the reference is kept, so a second call acts on
     * that same dialog.
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A null message makes Preconditions throw before any toast is shown.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getApplicationContext(), message);
    }

    /**
     * Used by the dialog buttons below to open the login and purchase screens.
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Saves the numbers for this step into downloadProgress, then refreshes the progress dialog on
     * the main thread.
     */
    @Override
    public void showDownloadInfo(final String progressMessage, final int step,
                                 final double currentKb, final double maxKb) {

        // Calls (step 1, 100 kb), (step 1, 300 kb), (step 2, 50 kb): the first and third calls
        // create new progress objects with their own message and max, and the second only sets
        // currentKb to 300.
        if (this.lastDownloadStep < step) {
            this.lastDownloadStep = step;
            downloadProgress = new DownLoadProgress(0, 0, progressMessage);
            downloadProgress.setProgressMessage(progressMessage);
            downloadProgress.setMaxKb(maxKb);
        }
        downloadProgress.setCurrentKb(currentKb);

        // Subscribing on the main thread keeps all dialog work on the UI thread; the emitted 1 is
        // not used, and only the shared downloadProgress is read.
        Observable.just(1)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        updateDownloadDialog((Integer) o);
                    }

                    public void updateDownloadDialog(Integer integer) throws Exception {
                        // The dialog and its bar are built once, on the first update, and reused
                        // until onPurchaseSuccess sets downloadDialog to null.
                        if (downloadDialog == null) {
                            View contentView = getLayoutInflater().inflate(R.layout.view_progress, null);
                            downloadDialog = UiUtils.showAlertDialog(
                                    DrumSongDetailsActivity.this,
                                    "正在下载伴奏",
                                    downloadProgress.getProgressMessage(),
                                    contentView,
                                    null,
                                    null,
                                    "取消下载",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The cancel button only calls the presenter's
                                            // dismissLoading.
                                            mPresenter.dismissLoading();
                                        }
                                    },
                                    true
                            );

                            downloadProgressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);
                            // Not cancelable, so a back press or a tap outside cannot close it.
                            downloadDialog.setCancelable(false);
                        }

                        // The title shows the current step's message; the bar's max and progress
                        // take the kb values cut to int.
                        DrumSongDetailsActivity.this.downloadDialog.setTitle(downloadProgress.getProgressMessage());

                        //设置最大值
                        DrumSongDetailsActivity.this.downloadProgressBar.setMax((int) downloadProgress.getMaxKb());
                        //设置当前值
                        DrumSongDetailsActivity.this.downloadProgressBar.setProgress((int) downloadProgress.getCurrentKb());

                        // Converts kb to Mb and rounds up to two places: currentKb 1536 and maxKb
                        // 3000 give "已下载 1.50 Mb / 2.93 Mb", because 3000 / 1024 = 2.9296875
                        // rounds up to 2.93.
                        double currentMb = downloadProgress.getCurrentKb() / 1024f;
                        double maxMb = downloadProgress.getMaxKb() / 1024f;
                        downloadDialog.setMessage("已下载 " +
                                new BigDecimal(currentMb).setScale(2, BigDecimal.ROUND_CEILING) +
                                " Mb / " +
                                new BigDecimal(maxMb).setScale(2, BigDecimal.ROUND_CEILING) + " Mb");

                        // Once onPurchaseSuccess has set the flag to false, later updates still
                        // build and fill a dialog but do not show it; nothing in this class sets
                        // the flag back to true.
                        if (DrumSongDetailsActivity.this.showDownloadDialog &&
                                downloadDialog != null && !downloadDialog.isShowing()) {
                            downloadDialog.show();
                        }
                    }
                });
    }

    /**
     * The download listener calls this on both success and error; it stops showing the progress
     * dialog and drops it, so the next update builds a new one.
     */
    @Override
    public void onPurchaseSuccess() {
        showDownloadDialog = false;
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }

    /**
     * Name and author are always set, and songDetail is always stored; the remaining views, the
     * pager and the tabs are filled only when a drum midi bean was found.
     */
    @Override
    public void showDetail(SongDetailBean songDetailBean, MidiBean midiBean) {
        textViewName.setText(songDetailBean.getName());
        textViewAuthor.setText(songDetailBean.getAuthor());

        this.songDetail = songDetailBean;
        if (midiBean != null) {
            textViewLevel.setText(String.valueOf(midiBean.getLevel()));
            // The VIP badge shows only when isVip equals IntToBooleanEnum.TRUE's value.
            if (midiBean.getIsVip() == IntToBooleanEnum.TRUE.getValue())
                imageViewIsVip.setVisibility(View.VISIBLE);
            else
                imageViewIsVip.setVisibility(View.GONE);

            this.midiBean = midiBean;
            textViewBrowse.setText(String.valueOf(songDetailBean.getBrowseSum()));
            appComponent.imageLoader()
                    .loadImage(this,
                            ImageConfigImpl
                                    .builder()
                                    .url(songDetailBean.getCover())
                                    .placeholder(R.drawable.svg_cover)
                                    .errorPic(R.drawable.svg_error_cover)
                                    .imageView(imageViewCover)
                                    .build()
                    );

            // Guests get no collection query, so collected and the collection button keep their
            // earlier state until setCollected is called.
            if (AppPreferences.isLogin(getApplicationContext())) {
                mPresenter.queryCollectionStatus(midiBean);
            }

            // The checked state comes straight from the presenter's isDownloadRequired, and
            // onClick treats a checked button as already downloaded.
            btnDownload.setChecked(mPresenter.isDownloadRequired(songDetailBean));
            // The pager is set up before the tab strip, because the tab adapter reads
            // relatedFragments.
            setupRelatedVideos(this.midiBean.getMidiUid());
            setupMagicIndicator();
        } else {
            showMessage("未找到对应乐器曲谱");
            LogUtil.logInfo("未找到对应乐器曲谱");
        }

    }

    /**
     * 配置子类别切换栏
     */
    private void setupMagicIndicator() {
        // Each showDetail call builds a new navigator and binds it again to the same pager.
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator navigator =
                new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getApplicationContext());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // No tabs until setupRelatedVideos has filled the list.
                return null == relatedFragments ? 0 : relatedFragments.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int position) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                // Tab text is the fragment's own title, so at present there is a single "相关视频"
                // tab.
                titleView.setText(relatedFragments.get(position).getTitle());
                int normalColor = ContextCompat.getColor(context, R.color.secondary_classification_indicator_normal_text_color);
                int selectedColor = ContextCompat.getColor(context, R.color.darkGray);
                titleView.setNormalColor(normalColor);

                titleView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_blue_gray));
                titleView.setSelectedColor(selectedColor);
                // Tapping a title moves the pager to that page; the ViewPagerHelper.bind call
                // below keeps the strip in step when the user swipes.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles; the selected tab shows only by changing
                // to the darkGray text color.
                return null;
            }
        });
        magicIndicator.setNavigator(navigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Forwards all the arguments in the same order to UiUtils, adding true as the last argument.
     */
    @Override
    public void showConfirmDialog(String title, String message, View view, String positiveButtonMsg, DialogInterface.OnClickListener positiveListener, String negativeButtonMsg, DialogInterface.OnClickListener negativeListener) {
        UiUtils.showAlertDialog(this, title, message, view, positiveButtonMsg, positiveListener, negativeButtonMsg, negativeListener, true);
    }

    /**
     * Makes the button clickable again, shows the state, and stores it for the next
     * toggleCollection call.
     */
    @Override
    public void setCollected(boolean isCollected) {
        btnCollection.setClickable(true);
        btnCollection.setChecked(isCollected);
        collected = isCollected;
    }

    /**
     * Shows the VIP login prompt. "去登陆" opens LoginActivity through launchActivity(intent); "取消" only closes
     * the dialog.
     */
    @Override
    public void onDownloadStart() {
        // 提示登陆消息
        UiUtils.showAlertDialog(
                DrumSongDetailsActivity.this,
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
                true
        );
    }

    /**
     * Offers a single-song purchase: "单曲购买" opens BuyASingleMidiActivity with title "<name> - 鼓"
     * and the midi uid as "midiId". Both beans are read when the button is tapped.
     */
    @Override
    public void onDownloadFinish() {
        UiUtils.showAlertDialog(
                DrumSongDetailsActivity.this,
                "提示",
                "购买单曲或前往会员中心开通此乐器类型的会员后可畅享",
                null,
                "单曲购买",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getApplicationContext(), BuyASingleMidiActivity.class);
                        String name = songDetail.getName();
                        String midiUid = midiBean.getMidiUid();
                        intent.putExtra("title", name + " - 鼓");
                        intent.putExtra("midiId", midiUid);
                        launchActivity(intent);
                    }
                },
                "取消",
                null,
                true
        );
    }

    /**
     * Picks the action by the id of the clicked view; ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_collection:
                // Ignored until showDetail has stored a midi bean; the presenter gets the current
                // collected value along with the bean.
                if (midiBean != null)
                    mPresenter.toggleCollection(collected, midiBean);
                break;
            case R.id.btn_download:
                // A checked button means the song is already downloaded, so it only shows "歌曲已下载".
                if (btnDownload.isChecked() == true) {
                    showMessage("歌曲已下载");
                    break;
                }
                // Success closes the progress dialog, shows a toast and checks the button; an
                // error shows its message and then closes the dialog. Progress step 2 of 3 becomes
                // the message "正在下载第 2 支伴奏\n一共 3 支".
                mPresenter.downloadSongResources(MidiInstrumentEnum.DRUM.getValue(), songDetail, false,
                        new DownloadListenerManager() {
                            @Override
                            public void onSuccess() {
                                onPurchaseSuccess();
                                showMessage("下载成功");
                                btnDownload.setChecked(true);
                            }

                            @Override
                            public void onDownloadError(String s) {
                                showMessage(s);
                                onPurchaseSuccess();
                            }

                            @Override
                            public void onDownloadProgress(int step, int stepMax,
                                                           double currentKb, double maxKb, DownloadFileType fileType) {

                                showDownloadInfo("正在下载第 " + step + " 支伴奏" + "\n" + "一共 " + stepMax + " 支",
                                        step, currentKb, maxKb);
                            }
                        }
                );
                break;
            case R.id.btn_playing_mode:
                // Normal mode starts playing at once, with false and no difficulty; the waterfall
                // mode below first asks for a difficulty.
                mPresenter.startPlaying(MidiInstrumentEnum.DRUM.getValue(), songDetail, false, null, null);
                break;
            case R.id.btn_water_fall_mode:
                // The dialog has only a cancel button; picking a difficulty starts waterfall play
                // with true and that difficulty, then closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(DrumSongDetailsActivity.this);
                final DifficultyChooseView difficultyView = new DifficultyChooseView(this);
                builder.setView(difficultyView);
                final AlertDialog difficultyDialog = builder.setNegativeButton("取消", null).show();
                difficultyView.setOnDifficultyChooseListener(new DifficultyChooseView.OnDifficultyChooseListener() {
                    @Override
                    public void onDifficultyChoose(DifficultyEnum difficult) {
                        mPresenter.startPlaying(MidiInstrumentEnum.DRUM.getValue(), songDetail, true, difficult, null);
                        difficultyDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_share:
                // The popup and its button handlers are built on the first click; later clicks
                // reuse them as they are.
                if (sharePopup == null) {
                    final View view = getLayoutInflater().inflate(R.layout.layout_share, null);
                    // Full width, content height and focusable; outside touches close it and the
                    // popup animation style is applied.
                    sharePopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                    sharePopup.setBackgroundDrawable(new ColorDrawable());   //背景消失
                    sharePopup.setOutsideTouchable(true);
                    sharePopup.setAnimationStyle(R.style.PopupAnimation);

                    Button btnWxSessionShare = view.findViewById(R.id.btn_wx_session_share);

                    if (midiBean != null) {
                        // The share url is built once from the midi uid, and every share button
                        // below uses it.
                        final String webMidiUrl = AppUtil.buildShareUrl(midiBean.getMidiUid());
                        btnWxSessionShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WXUtil.shareToFriend(getApplicationContext(), songDetail.getName(),
                                        songDetail.getAuthor(),
                                        webMidiUrl);
                                // Each share button closes the popup; the two QQ buttons close it
                                // before the share starts.
                                sharePopup.dismiss();
                            }
                        });
                        Button btnWxTimelineShare = view.findViewById(R.id.btn_wx_timeline_share);
                        btnWxTimelineShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (songDetail != null)
                                    WXUtil.shareToTimeline(getApplicationContext(), songDetail.getName(),
                                            songDetail.getAuthor(), webMidiUrl);
                                sharePopup.dismiss();
                            }
                        });

                        Button btnWeiboShare = view.findViewById(R.id.btn_weibo_share);
                        btnWeiboShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (songDetail != null)
                                    mPresenter.shareToWeibo(getApplicationContext(), songDetail.getName(),
                                            songDetail.getAuthor(), webMidiUrl);
                                sharePopup.dismiss();
                            }
                        });

                        final Button btnQQShareView = (Button) view.findViewById(R.id.btn_QQ_share);
                        btnQQShareView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sharePopup.dismiss();
                                QqShareHelper.shareSongToQQ(QqShareHelper.getTencent(),
                                        songDetail, DrumSongDetailsActivity.this, webMidiUrl, new IUiListener() {
                                            @Override
                                            public void onComplete(Object response) {

                                            }

                                            @Override
                                            public void onError(UiError e) {
                                                // A failed QQ share shows its error code and
                                                // message; completion and cancel do nothing.
                                                showMessage("分享失败 :" + e.errorCode + " " + e.errorMessage);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }
                        });

                        final Button btnQQZoneShareView = (Button) view.findViewById(R.id.btn_QQZone_share);
                        btnQQZoneShareView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sharePopup.dismiss();
                                QqShareHelper.shareSongToQzone(QqShareHelper.getTencent(), DrumSongDetailsActivity.this,
                                        songDetail, webMidiUrl, new IUiListener() {
                                            @Override
                                            public void onComplete(Object response) {

                                            }

                                            @Override
                                            public void onError(UiError e) {
                                                showMessage("分享失败 :" + e.errorCode + " " + e.errorMessage);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }
                        });
                    } else {
                        // With no midi bean, the click stops here with a toast, and neither the
                        // dim nor the popup is shown.
                        showMessage("midiBean 为 null");
                        return;
                    }
                }

                // Set again on every click, replacing the last listener; on dismiss it restores
                // the window alpha to 1.
                sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 1f;
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(params);
                    }
                });

                // Each click toggles the popup: hide it if shown, otherwise show it at the bottom
                // of the root and dim the window to alpha 0.4.
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                } else {
                    sharePopup.showAtLocation(viewGroupRoot, Gravity.BOTTOM, 0, 0);
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.4f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(params);
                }

                break;
        }
    }
}
