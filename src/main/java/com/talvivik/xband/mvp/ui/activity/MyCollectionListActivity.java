/*
 * Shows the user's collections as two swipeable tabs, piano and drum, each a
 * CollectionListFragment for that instrument. initData builds the fragment list and pager first,
 * then a MagicIndicator whose navigator adapter reads the same list for its tab count and titles.
 * ViewPagerHelper then keeps the indicator in step with the pager, and tapping a title moves the
 * pager.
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

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.talvivik.xband.R;
import com.talvivik.xband.app.constant.MidiInstrumentEnum;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.component.DaggerMyCollectionListComponent;
import com.talvivik.xband.di.MyCollectionListModule;
import com.talvivik.xband.mvp.contract.MyCollectionListContract;
import com.talvivik.xband.mvp.presenter.MyCollectionListPresenter;
import com.talvivik.xband.mvp.ui.adapter.ContentPagerAdapter;
import com.talvivik.xband.mvp.ui.fragment.BaseMvpFragment;
import com.talvivik.xband.mvp.ui.fragment.CollectionListFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MyCollectionListActivity extends BaseActivity<MyCollectionListPresenter>
        implements MyCollectionListContract.View {


    @BindView(R.id.secondary_classification_view_pager_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager_collection)
    ViewPager viewPager;

    /**
     * Shared by the pager adapter and the navigator adapter; tab order and titles both come from
     * this list.
     */
    private List<BaseMvpFragment> fragments;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMyCollectionListComponent
            .builder()
            .initialize(appComponent)
            .module(new MyCollectionListModule(this))
            .build()
            .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The pager must be filled first because the navigator adapter reads fragments for its
        // count and titles.
        initViewPager();
        setupMagicIndicator();
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        // Position 0 is piano and position 1 is drum; each fragment's title comes from the first
        // argument.
        fragments.add(CollectionListFragment.newInstance("钢琴", MidiInstrumentEnum.PIANO));
        fragments.add(CollectionListFragment.newInstance("鼓", MidiInstrumentEnum.DRUM));
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    private void setupMagicIndicator() {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator navigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getApplicationContext());
        // Adjust mode spreads the titles over the navigator's width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while the list is not built, so the navigator can be created safely
                // before the pager.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Each title takes its text from the fragment at the same position and shifts
                // between the normal and selected colors.
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                titleView.setText(fragments.get(position).getTitle());
                int normalColor = ContextCompat.getColor(context, R.color.secondary_classification_indicator_normal_text_color);
                int selectedColor = ContextCompat.getColor(context, R.color.secondary_classification_indicator_selected_text_color);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured position maps the tapped title to its page.
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(context, R.color.secondary_classification_indicator_color));
                return indicator;
            }
        });
        // The navigator is set before binding, so pager scroll and page changes drive the
        // indicator from the start.
        magicIndicator.setNavigator(navigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_collection_list;
    }

}
