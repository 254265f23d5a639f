/*
 * Shows the music browse history as swipeable pages, one list fragment per instrument, with a tab
 * strip above them. initData first builds the fragment list and attaches it to the ViewPager
 * through ContentPagerAdapter. It then builds a CommonNavigator whose adapter reads the same
 * fragments list for the tab count and titles. ViewPagerHelper.bind ties the tab strip to the
 * pager so that swipes move the indicator, and each tab's click listener moves the pager in turn.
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
import com.jess.arms.utils.ArmsUtils;
import com.talvivik.xband.R;
import com.talvivik.xband.component.DaggerBrowseHistoryComponent;
import com.talvivik.xband.di.BrowseHistoryModule;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.mvp.contract.BrowseHistoryContract;
import com.talvivik.xband.mvp.presenter.BrowseHistoryPresenter;
import com.talvivik.xband.mvp.ui.adapter.ContentPagerAdapter;
import com.talvivik.xband.mvp.ui.fragment.BrowseHistoryListFragment;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import static com.jess.arms.utils.Preconditions.checkNotNull;

/**
 * 音乐观看记录
 */
public class BrowseHistoryActivity extends BaseActivity<BrowseHistoryPresenter> implements BrowseHistoryContract.View {
    @BindView(R.id.secondary_classification_view_pager_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager_browse_history)
    ViewPager viewPager;

    /**
     * Shared by the pager adapter and the navigator adapter: the tab at index i and the page at
     * index i are the same fragment.
     */
    private List<BaseMvpFragment> fragments;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerBrowseHistoryComponent
                .builder()
                .appComponent(appComponent)
                .browseHistoryModule(new BrowseHistoryModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This must run first, because the navigator adapter's getCount and getTitleView read
        // fragments, which initViewPager creates.
        initViewPager();


        CommonNavigator commonNavigator=new CommonNavigator(getApplicationContext());
        // Adjust mode spreads the titles across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs rather than a crash.
                return fragments==null?0:fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView=
                        new ColorTransitionPagerTitleView(context);
                // Tab text comes from each fragment's getTitle, not from a separate title list.
                String title=fragments.get(position).getTitle();
                colorTransitionPagerTitleView.setText(title);
                int selectedTextColor= ContextCompat.getColor(context,R.color.secondary_classification_indicator_selected_text_color);
                int normalTextColor=ContextCompat.getColor(context,R.color.secondary_classification_indicator_normal_text_color);
                // The title view blends between these two colors as the pages scroll.
                colorTransitionPagerTitleView.setNormalColor(normalTextColor);
                colorTransitionPagerTitleView.setSelectedColor(selectedTextColor);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured as final, so each tab's listener jumps to its own
                        // page.
                        viewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A single line color, read from resources through the tab's context.
                LinePagerIndicator indicator=new LinePagerIndicator(context);
                int lineColor= ContextCompat.getColor(context,R.color.secondary_classification_indicator_color);
                indicator.setColors(lineColor);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets the pager's scroll and selection events drive the
        // indicator.
        ViewPagerHelper.bind(magicIndicator,viewPager);
    }

    private void initViewPager() {
        fragments=new ArrayList<>();
        // The order here sets the tab order: piano at index 0 and drum at index 1. Each list
        // fragment is built with its title and the MidiInstrumentEnum value it lists.
        fragments.add(BrowseHistoryListFragment.newInstance("钢琴", MidiInstrumentEnum.PIANO));
        fragments.add(BrowseHistoryListFragment.newInstance("鼓", MidiInstrumentEnum.DRUM));

        ContentPagerAdapter adapter=new ContentPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
    }


    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
        // Unlike the phone and about screens, messages here appear as a snackbar.
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_browse_history;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
