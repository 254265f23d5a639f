/*
 * Sets up a drum screen with three swipeable pages, for recommend, practice and category, and a
 * tab strip of titles above them. initData builds the fragment list and pager adapter first, then
 * the MagicIndicator navigator, whose adapter reads that same list for its tab count and titles.
 * Binding the indicator to the pager keeps the two in step in both directions. The view-contract
 * methods show toasts, start activities and finish this screen; the loading hooks do nothing.
 */
package com.talvivik.xband.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.di.component.DrumComponent;
import com.talvivik.xband.di.module.DrumModule;
import com.talvivik.xband.app.constant.DrumFirstClassFragmentEnum;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.DrumContract;
import com.talvivik.xband.mvp.presenter.DrumPresenter;
import com.talvivik.xband.mvp.ui.adapter.ContentPagerAdapter;
import com.talvivik.xband.mvp.ui.fragment.DrumFirstClassFragment;
import com.talvivik.xband.mvp.ui.fragment.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class DrumActivity extends BaseActivity<DrumPresenter> implements DrumContract.View {
    @BindView(R.id.drum_view_pager)
    ViewPager viewPager;
    @BindView(R.id.drum_view_pager_indicator)
    MagicIndicator magicIndicator;
    /**
     * Shared by the pager adapter and the navigator adapter, so tab index i always refers to page
     * i; it stays null until initViewPager runs.
     */
    private List<BaseMvpFragment>fragments;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component plus a module that holds this
        // view, then injects this activity's dependencies.
        DrumComponent.builder()
                .appComponent(appComponent)
                .drumModule(new DrumModule(this))
                .build()
                .inject(this);
        // 子类构建时连接依赖
    }

    @Override
    public int initView(Bundle bundle) {
        // Only returns the layout resource for this screen; the Bundle is not read.
        return R.layout.activity_drum;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters: the navigator adapter below reads fragments, which is null until
        // initViewPager has filled it.
        initViewPager();
        initMagicIndicator();
    }

    /*
     * 初始化MagicIndicator
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The null guard makes the navigator show no tabs, rather than throw, if it is
                // built before the fragment list exists.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                // getDimensionPixelSize rounds the dimension to whole pixels before it becomes the
                // text size.
                titleView.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_common_info_text_2));
                // The title comes from the fragment at the same index, so the tab order follows
                // the order in which fragments were added.
                titleView.setText(fragments.get(index).getTitle());
                int normalColor =
                        ContextCompat.getColor(context, R.color.first_classification_indicator_normal_text_color);
                int selectedColor =
                        ContextCompat.getColor(context, R.color.first_classification_indicator_selected_text_color);
                // The normal color is the base text color, and the clip color is painted over the
                // part of the title covered as that tab becomes selected.
                titleView.setTextColor(normalColor);
                titleView.setClipColor(selectedColor);

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final, so each title jumps the pager to its own
                        // page.
                        viewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The dimension is in pixels and sets the line thickness.
                float indicatorHeight =
                        context.getResources().getDimension(R.dimen.common_view_pager_indicator_height);
                indicator.setLineHeight(indicatorHeight);
                // A radius of half the height gives fully rounded ends; for example, a 6 px line
                // gets a 3 px radius.
                indicator.setRoundRadius(indicatorHeight / 2.0f);
                indicator.setColors(ContextCompat.getColor(context, R.color.first_classification_indicator_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so swiping
        // moves the underline and the highlighted title.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 初始化ViewPager，用于进行页面的滑动
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        // Creation order sets page order: RECOMMEND is page 0, PRACTICE page 1 and CATEGORY page
        // 2.
        DrumFirstClassFragment firstClassFragment_1 = DrumFirstClassFragment.newInstance(DrumFirstClassFragmentEnum.RECOMMEND);
        DrumFirstClassFragment firstClassFragment_2 = DrumFirstClassFragment.newInstance(DrumFirstClassFragmentEnum.PRACTICE);
        DrumFirstClassFragment firstClassFragment_3 = DrumFirstClassFragment.newInstance(DrumFirstClassFragmentEnum.CATEGORY);
        fragments.add(firstClassFragment_1);
        fragments.add(firstClassFragment_2);
        fragments.add(firstClassFragment_3);
        // The adapter gets the activity's support fragment manager and the same list the navigator
        // reads.
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails here, before any toast is attempted.
        Preconditions.checkNotNull(message);
        // The application context is used so the toast does not depend on this activity's window.
        UiUtils.showToast(getApplicationContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        // Launching is delegated to ArmsUtils rather than calling startActivity on this activity.
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    /**
     * Kill this activity
     */
    @Override
    public void killMyself() {
        // finish() closes only this screen.
        finish();
    }
}
