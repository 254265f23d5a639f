/*
 * Builds a top-level piano list page that holds a tabbed ViewPager of second-level song list
 * pages. newInstance stores the enum's value in the arguments under FIRST_CLASS_KEY. initData
 * reads that value back, builds two PianoSecondClassFragment pages for the matching category, and
 * binds a MagicIndicator tab strip whose titles come from those pages. The pager adapter and the
 * indicator adapter share the page list field, so it must be filled before the indicator is bound.
 * Messages are shown as snackbars, and the lifecycle subject is handed to the view contract on
 * request.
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
import com.jess.arms.utils.Preconditions;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.talvivik.xband.R;
import com.talvivik.xband.di.component.PianoFirstClassComponentImpl;
import com.talvivik.xband.di.module.PianoFirstClassModule;
import com.talvivik.xband.app.constant.PianoFirstClassFragmentEnum;
import com.talvivik.xband.app.constant.SongTypeEnum;
import com.talvivik.xband.mvp.contract.SettingsContract;
import com.talvivik.xband.mvp.presenter.PianoFirstClassPresenter;
import com.talvivik.xband.mvp.ui.adapter.ContentPagerAdapter;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * <p>Description: 钢琴列表一级分类Fragment </p>
 */
public class PianoFirstClassFragment extends BaseMvpFragment<PianoFirstClassPresenter> implements SettingsContract.SettingsView {

    /**
     * Holds fragment lifecycle events for the view contract. Because it is a BehaviorSubject, each
     * new subscriber first receives the most recent event emitted to it.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @BindView(R.id.piano_first_class_view_pager)
    ViewPager viewPager;
    @BindView(R.id.secondary_classification_view_pager_indicator)
    MagicIndicator magicIndicator;

    /**
     * Child pages that the pager shows and the indicator titles. It stays null when the arguments
     * hold no category, which is why getCount checks for null.
     */
    private List<BaseMvpFragment> fragments;

    /**
     * The category value goes into the arguments bundle rather than a field, so initViewPager can
     * read it back later. getArguments() must already return a Bundle right after construction, or
     * this line throws NullPointerException.
     */
    public static PianoFirstClassFragment newInstance(PianoFirstClassFragmentEnum firstClassFragmentEnum) {
        PianoFirstClassFragment fragment = new PianoFirstClassFragment();
        fragment.setTitle(firstClassFragmentEnum.getTitle());
        int value = firstClassFragmentEnum.getValue();
        fragment.getArguments().putInt("FIRST_CLASS_KEY", value);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Injects the presenter and its dependencies; the module receives this fragment as its
        // view.
        PianoFirstClassComponentImpl.builder().appComponent(appComponent).pianoFirstClassModule(new PianoFirstClassModule(this)).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_piano_first_class, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters here: initViewPager fills fragments, and the adapter built in
        // initMagicIndicator reads fragments for its count and titles.
        initViewPager();
        initMagicIndicator();
    }

    /**
     * 初始化魔术指示器
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(PianoFirstClassFragment.this.getContext());
        // Adjust mode spreads the titles across the indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero when initViewPager returned early on a missing category, so no
                // titles are requested.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // The title text comes from the child page, which set it from its SongTypeEnum in
                // newInstance.
                titleView.setText(fragments.get(index).getTitle());
                int normalColor = ContextCompat.getColor(context, R.color.secondary_classification_indicator_normal_text_color);
                int selectedColor = ContextCompat.getColor(context, R.color.secondary_classification_indicator_selected_text_color);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager. index is final, so each listener
                        // keeps its own tab position.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(context, R.color.secondary_classification_indicator_color));
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the pager's scroll and selection events to the indicator so the underline and
        // title colors follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // -1 is the default returned when the key is absent, and it serves here as the
        // missing-category marker.
        int firstClassType = getArguments().getInt("FIRST_CLASS_KEY", -1);
        if (firstClassType == -1) {
            // Returns before the adapter is set, which leaves the pager empty and fragments null.
            showMessage("一级分类类型不存在");
            return;
        }
        fragments = new ArrayList<>();
        // Each known category maps to two pages; for example, PRACTICE gives PRIMARY_PRACTICE then
        // ADVANCED_PRACTICE. A value that matches none of them leaves an empty but non-null list.
        if (firstClassType == PianoFirstClassFragmentEnum.RECOMMEND.getValue()) {
            fragments.add(PianoSecondClassFragment.newInstance(SongTypeEnum.POPULARITY));
            fragments.add(PianoSecondClassFragment.newInstance(SongTypeEnum.GRADE));
        } else if (firstClassType == PianoFirstClassFragmentEnum.PRACTICE.getValue()) {
            fragments.add(PianoSecondClassFragment.newInstance(SongTypeEnum.PRIMARY_PRACTICE));
            fragments.add(PianoSecondClassFragment.newInstance(SongTypeEnum.ADVANCED_PRACTICE));
        } else if (firstClassType == PianoFirstClassFragmentEnum.CATEGORY.getValue()) {
            fragments.add(PianoSecondClassFragment.newInstance(SongTypeEnum.IS_SOLO));
            fragments.add(PianoSecondClassFragment.newInstance(SongTypeEnum.NOT_SOLO));
        }
        // The child fragment manager ties the pages' lifecycle to this fragment.
        viewPager.setAdapter(new ContentPagerAdapter(getChildFragmentManager(), fragments));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws at once on a null message instead of passing it on to the snackbar.
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @NonNull
    @Override
    public Subject<FragmentEvent> provideLifecycleSubject() {
        // Returns the same subject instance on every call.
        return this.lifecycleSubject;
    }

}
