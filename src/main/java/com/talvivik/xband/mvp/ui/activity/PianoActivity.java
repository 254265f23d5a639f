/*
 * Piano home screen with three tab pages, recommend, practice and category, shown in a ViewPager
 * under a MagicIndicator tab strip. initData first builds the fragment list and pager, then builds
 * the indicator, whose adapter reads the same list for its tab count and titles, then asks the
 * presenter to load instruments. ViewPagerHelper links the strip to the pager, so swiping moves
 * the tab highlight and tapping a tab changes the page.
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
import com.talvivik.xband.app.constant.PianoFirstClassFragmentEnum;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.component.PianoComponent;
import com.talvivik.xband.di.PianoModule;
import com.talvivik.xband.mvp.contract.FeedbackContract;
import com.talvivik.xband.mvp.presenter.PianoPresenter;
import com.talvivik.xband.mvp.ui.adapter.ContentPagerAdapter;
import com.talvivik.xband.mvp.ui.fragment.BaseMvpFragment;
import com.talvivik.xband.mvp.ui.fragment.PianoFirstClassFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class PianoActivity extends BaseActivity<PianoPresenter> implements FeedbackContract.FeedbackView {

    @BindView(R.id.view_pager_piano)
    ViewPager viewPager;
    @BindView(R.id.piano_view_pager_indicator)
    MagicIndicator magicIndicator;

    /**
     * Shared by the pager adapter and the indicator adapter; list order is tab order. It stays
     * null until initViewPager runs.
     */
    private List<BaseMvpFragment> fragments;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        PianoComponent
                .builder()
                .appComponent(appComponent)
                .pianoModule(new PianoModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_piano;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must come before setupMagicIndicator, because getTitleView reads fragments.get(index)
        // and the indicator is bound to this pager.
        initViewPager();
        setupMagicIndicator();
        // Called last, once the pager and the tabs exist.
        mPresenter.loadInstruments();
    }

    private void setupMagicIndicator() {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check gives zero tabs if the navigator asks for the count before the
                // list is built.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView(context);
                // The dimension is passed as a whole number of pixels.
                titleView.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_common_info_text_2));
                titleView.setText(fragments.get(index).getTitle());

                int normalTextColor = ContextCompat.getColor(context, R.color.first_classification_indicator_normal_text_color);
                int selectedTextColor = ContextCompat.getColor(context, R.color.first_classification_indicator_selected_text_color);

                // The normal color shows on unselected titles. The clip color is drawn over a
                // title as it becomes selected during a swipe.
                titleView.setTextColor(normalTextColor);
                titleView.setClipColor(selectedTextColor);

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured per title, so each tab jumps to its own
                        // page.
                        viewPager.setCurrentItem(index);
                    }
                });

                return titleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                float height = context.getResources().getDimension(R.dimen.common_view_pager_indicator_height);
                int color = ContextCompat.getColor(context, R.color.first_classification_indicator_color);

                indicator.setLineHeight(height);
                // Half the line height gives fully rounded ends, for example a 4px line with a 2px
                // radius.
                indicator.setRoundRadius(height / 2);
                indicator.setColors(color);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the strip follows
        // swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(PianoFirstClassFragment.newInstance(PianoFirstClassFragmentEnum.RECOMMEND));
        fragments.add(PianoFirstClassFragment.newInstance(PianoFirstClassFragmentEnum.PRACTICE));
        fragments.add(PianoFirstClassFragment.newInstance(PianoFirstClassFragmentEnum.CATEGORY));

        // The pager gets the same list instance the indicator counts, so both show the same number
        // of pages.
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), fragments));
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
}
