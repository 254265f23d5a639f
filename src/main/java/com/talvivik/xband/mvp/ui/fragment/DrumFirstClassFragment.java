/*
 * Shows one first-level drum category as a swipeable pager of second-level song lists, with a tab
 * strip above it. newInstance saves the category value and title. initData first builds the child
 * fragment list and pager adapter from that value, then builds the MagicIndicator navigator, which
 * reads the same list for its tab count and titles. Because the list is shared between the two
 * steps, their order matters: a navigator built first would find no list and show no tabs. Tapping
 * a tab moves the pager, and ViewPagerHelper.bind keeps the indicator in step with swipes.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.talvivik.xband.R;
import com.talvivik.xband.di.component.DaggerDrumFirstClassComponent;
import com.talvivik.xband.di.DrumFirstClassModule;
import com.talvivik.xband.app.constant.DrumFirstClassFragmentEnum;
import com.talvivik.xband.app.constant.SongTypeEnum;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.DrumFirstClassContract;
import com.talvivik.xband.mvp.presenter.DrumFirstClassPresenter;
import com.talvivik.xband.mvp.ui.adapter.ContentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DrumFirstClassFragment extends BaseMvpFragment<DrumFirstClassPresenter> implements DrumFirstClassContract.View {

    /**
     * Argument key holding the int value of a DrumFirstClassFragmentEnum; a read that returns -1
     * means it was never stored.
     */
    private static final String FIRST_CLASS_KEY = "FIRST_CLASS_KEY";

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.secondary_classification_view_pager_indicator)
    MagicIndicator magicIndicator;

    /**
     * Second-level pages in tab order. It is null if the category argument was missing, and empty
     * if the value matched none of the three known categories.
     */
    private List<BaseMvpFragment> secondClassFragments;

    /**
     * @param firstClassEnum 一级分类界面的内容
     */
    public static DrumFirstClassFragment newInstance(DrumFirstClassFragmentEnum firstClassEnum) {
        // As in the other fragments, getArguments() must already hold a Bundle, because none is
        // created here.
        DrumFirstClassFragment fragment = new DrumFirstClassFragment();
        fragment.setTitle(firstClassEnum.getTitle());
        int value = firstClassEnum.getValue();
        fragment.getArguments().putInt(FIRST_CLASS_KEY, value);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerDrumFirstClassComponent.builder().appComponent(appComponent)
                .drumFirstClassModule(new DrumFirstClassModule(this))
                .build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drum_first_class, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewPager();
        setupMagicIndicator();
    }

    /**
     * Builds the tab strip, with one colour-changing title per child fragment plus a line
     * indicator, then ties it to the pager.
     */
    private void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);  // 铺满
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The list is null only when initViewPager returned early, which gives a strip
                // with no tabs instead of a NullPointerException.
                return secondClassFragments == null ? 0 : secondClassFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView colorTransitionPagerTitleView
                        = new ColorTransitionPagerTitleView(context);
                // Each title comes from the child's getTitle, which
                // DrumSecondClassFragment.newInstance set from its SongTypeEnum.
                colorTransitionPagerTitleView.setText(secondClassFragments.get(position).getTitle());
                int normalColor = ContextCompat.getColor(context, R.color.secondary_classification_indicator_normal_text_color);
                int selectedColor = ContextCompat.getColor(context, R.color.secondary_classification_indicator_selected_text_color);
                // ColorTransitionPagerTitleView shifts between the normal and selected colour
                // while the pager scrolls toward or away from its tab.
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectedColor);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab switches the page, and the indicator follows through the
                        // binding made at the end of setupMagicIndicator.
                        viewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                int indicatorColor = ContextCompat.getColor(context, R.color.secondary_classification_indicator_color);
                indicator.setColors(indicatorColor);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Without this binding, swiping the pager would not move the indicator line or the
        // selected title.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Reads the category, fills secondClassFragments with two DrumSecondClassFragment pages for it
     * and gives the pager its adapter.
     */
    private void initViewPager() {
        int firstClassKey = getArguments().getInt(FIRST_CLASS_KEY, -1);
        // A missing argument only shows a toast; the pager gets no adapter and
        // secondClassFragments stays null.
        if (firstClassKey == -1) {
            showMessage("一级分类类型不存在");
            return;
        }
        secondClassFragments = new ArrayList<>();
        // Each known category maps to a fixed pair of song types. For example, PRACTICE gives
        // PRIMARY_PRACTICE and then ADVANCED_PRACTICE, which become tabs 0 and 1.
        if (firstClassKey == DrumFirstClassFragmentEnum.RECOMMEND.getValue()) {
            secondClassFragments.add(DrumSecondClassFragment.newInstance(SongTypeEnum.POPULARITY));
            secondClassFragments.add(DrumSecondClassFragment.newInstance(SongTypeEnum.GRADE));
        } else if (firstClassKey == DrumFirstClassFragmentEnum.PRACTICE.getValue()) {
            secondClassFragments.add(DrumSecondClassFragment.newInstance(SongTypeEnum.PRIMARY_PRACTICE));
            secondClassFragments.add(DrumSecondClassFragment.newInstance(SongTypeEnum.ADVANCED_PRACTICE));
        } else if (firstClassKey == DrumFirstClassFragmentEnum.CATEGORY.getValue()) {
            secondClassFragments.add(DrumSecondClassFragment.newInstance(SongTypeEnum.DOMESTIC));
            secondClassFragments.add(DrumSecondClassFragment.newInstance(SongTypeEnum.ABROAD));
        }
        // The child fragment manager keeps the pages nested under this fragment rather than under
        // its host activity.
        viewPager.setAdapter(new ContentPagerAdapter(getChildFragmentManager(), secondClassFragments));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    /**
     * Holds the latest lifecycle event for provideLifecycleSubject; nothing in this class emits
     * into it.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @NonNull
    @Override
    public Subject<FragmentEvent> provideLifecycleSubject() {
        return lifecycleSubject;
    }
}
