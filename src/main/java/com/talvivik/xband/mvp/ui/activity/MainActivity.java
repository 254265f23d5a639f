/*
 * Hosts the main screen and serves as the View side of the update contract. initData wires the
 * moon menu and the tab pager, then starts the presenter's update check. The result comes back
 * through showUpdateDialog; after the user accepts, progress arrives through showLocation, and
 * hideUpdateDialog can close that dialog. The download dialog and its progress bar are built on
 * the first progress report and reused for every later one. Back presses use a timed flag, so a
 * second press within two seconds finishes the activity.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.talvivik.xband.R;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.component.MainComponent;
import com.talvivik.xband.di.MainModule;
import com.talvivik.xband.mvp.contract.AppUpdateContract2;
import com.talvivik.xband.mvp.presenter.MainPresenter;
import com.talvivik.xband.mvp.ui.adapter.FragmentListPagerAdapter;
import com.talvivik.xband.mvp.ui.fragment.AboutMeFragment;
import com.talvivik.xband.mvp.ui.fragment.ClassroomFragment;
import com.talvivik.xband.mvp.ui.fragment.MusicZoneFragment;
import com.talvivik.xband.mvp.ui.fragment.StudioFragment;
import com.talvivik.xband.mvp.ui.view.YueGanBottomPagerIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import yin.source.com.yinmoonmenu.MoonMenu;

/**
 * Main screen: a pager of tab fragments with a bottom indicator, a moon menu that opens instrument
 * screens, and the update prompt and download-progress dialog for the View contract.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements AppUpdateContract2.View {

    @BindView(R.id.view_pager_main)
    ViewPager viewPager;
    @BindView(R.id.moon_menu)
    MoonMenu moonMenu;
    @BindView(R.id.yuegan_bottom_pager_indicator)
    YueGanBottomPagerIndicator yueGanBottomPagerIndicator;

    private List<Fragment> fragments;
    /**
     * True for two seconds after a first back press; while it is set, another press finishes the
     * activity.
     */
    private boolean backPressedOnce;
    /**
     * Created lazily by showLocation and kept after dismissal, so a later download reuses the same
     * dialog and progress bar.
     */
    private AlertDialog downloadDialog;
    private ProgressBar downloadProgressBar;


    /**
     * Builds the component with a module that holds this activity as the View, then injects fields
     * such as mPresenter, which initData relies on.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        MainComponent.builder()
                .initialize(appComponent)
                .module(new MainModule(this))
                .build()
                .inject(this);
    }

    /**
     * Wires both views first, then starts the update check through the presenter; its outcome
     * reaches this activity through the contract's View methods.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setupMoonMenu();
        setupViewPager();
        mPresenter.checkUpdate();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The first press shows a toast and arms the flag; a second press within 2000 ms calls
     * killMyself. For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms
     * only show the toast twice.
     */
    @Override
    public void onBackPressed() {
        if (!backPressedOnce) {
            showMessage("再按一次退出程序");
            backPressedOnce = true;
            // A Handler created here on the main thread posts the reset back to that thread, so
            // the flag is only touched on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        } else {
            killMyself();
        }
    }


    /**
     * The indicator is attached to the pager before the adapter is set. The list ends up holding
     * two pages, StudioFragment at position 0 and AboutMeFragment at position 1, and the pager
     * opens on the first.
     */
    private void setupViewPager() {
        yueGanBottomPagerIndicator.setViewPager(viewPager);
        fragments = new ArrayList<Fragment>();
        Fragment f1 = new StudioFragment();
        Fragment f2 = new MusicZoneFragment();
        Fragment f3 = new ClassroomFragment();
        Fragment f4 = new AboutMeFragment();
        fragments.add(f1);
        fragments.add(f4);
        FragmentManager fm = getSupportFragmentManager();
        viewPager.setAdapter(new FragmentListPagerAdapter(fm, fragments));
        viewPager.setCurrentItem(0);
    }

    private void setupMoonMenu() {
        moonMenu.setOnMenuItemClickListener(new MoonMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(View v) {
                Intent intent;
                // The drum and piano items launch their activities, the guitar item only shows an
                // informational alert, and any other id is ignored.
                switch (v.getId()) {
                    case R.id.moon_menu_item_drum:
                        intent = new Intent(MainActivity.this, DrumActivity.class);
                        launchActivity(intent);
                        break;
                    case R.id.moon_menu_item_guitar:
                        UiUtils.showAlertDialog(MainActivity.this, "提示", "吉他模式开发中，敬请期待", null, "确定", null, null, null, true);
                        break;
                    case R.id.moon_menu_item_piano:
                        intent = new Intent(MainActivity.this, PianoActivity.class);
                        launchActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void showMessage(@NonNull String message) {
        UiUtils.showToast(getApplicationContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showUpdateDialog(String versionName, String updateDescription, final String downloadUrl, boolean forceUpdate) {
        // With forceUpdate the title gets a suffix and null is passed as the negative label; the
        // positive button hands downloadUrl to the presenter's downloadApk.
        UiUtils.showAlertDialog(MainActivity.this, forceUpdate ? "有新版本了" + "(此版本强制更新)" : "有新版本了", updateDescription, null,
                "现在更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.downloadApk(downloadUrl);
                    }
                }
                , forceUpdate ? null : "暂不更新", null, false);
    }

    /**
     * Both arguments are in the same unit. The work hops onto the main thread through a one-item
     * Observable because it touches views, so callers may report from a background thread.
     */
    @Override
    public void showLocation(double progress, double max) {
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer aLong) throws Exception {


                        // The first call builds the dialog around an inflated progress view and
                        // sets the bar's maximum. max is read only here, so a later call with a
                        // different max does not change the bar's range.
                        if (downloadDialog == null) {
                            View progressView = getLayoutInflater().inflate(R.layout.view_progress, null);
                            downloadDialog = UiUtils.showSimpleAlertDialog(MainActivity.this, "正在下载...", "", progressView, false);
                            downloadProgressBar = (ProgressBar) progressView.findViewById(R.id.progress_bar);
                            downloadProgressBar.setMax((int) max);
                            downloadProgressBar.setProgress((int) progress);
                        }

                        if (downloadProgressBar != null) {
                            downloadProgressBar.setProgress((int) progress);
                        }
                        StringBuilder message = new StringBuilder("已下载 ");

                        // Both values are divided by 1024 and rounded up, never down: progress
                        // 1000 gives 0.9765625, which becomes 0.98, and 2048 gives 2.00.
                        BigDecimal nowMB = new BigDecimal(progress / 1024).setScale(2, BigDecimal.ROUND_CEILING); //精确到小数点后两位
                        BigDecimal maxMB = new BigDecimal(max / 1024).setScale(2, BigDecimal.ROUND_CEILING); //精确到小数点后两位

                        message.append(nowMB).append(" MB / ").append(maxMB).append(" MB");

                        downloadDialog.setMessage(message);
                    }
                });
    }

    @Override
    public void hideUpdateDialog() {
        // Dismisses only a dialog that exists and is showing, so calling this before any progress
        // report, or twice, does nothing; the field is kept for reuse.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }
}
