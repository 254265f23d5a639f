/*
 * Builds the studio home page: a two-tab ViewPager of video lists under a MagicIndicator, plus an
 * announcement carousel filled from the presenter. initData sets up the tabs and asks the
 * presenter for carousel data. The presenter answers through showCarousel, which builds one page
 * per announcement, binds a circle indicator and starts a background thread that moves to the next
 * page every three seconds. That thread runs until onDestroy sets destroyed, and it posts each
 * page change to the main thread through RxJava. onResume scrolls the page back to its top each
 * time the fragment resumes.
 */
package com.talvivik.xband.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.BindView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.talvivik.xband.R;
import com.talvivik.xband.component.StudioComponentImpl;
import com.talvivik.xband.di.StudioModule;
import com.talvivik.xband.app.constant.HomePageDynamicSortEnum;
import com.talvivik.xband.app.utils.UiUtils;
import com.talvivik.xband.mvp.contract.CarouselContract;
import com.talvivik.xband.mvp.model.entity.AnnouncementBean;
import com.talvivik.xband.mvp.presenter.StudioPresenter;
import com.talvivik.xband.mvp.ui.adapter.AnnouncementPagerAdapter;
import com.talvivik.xband.mvp.ui.adapter.ContentPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * @Description: 工作室主页面
 */
public class StudioFragment extends BaseFragment<StudioPresenter> implements CarouselContract.CarouselView {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.secondary_classification_view_pager_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.announcement_magic_indicator)
    MagicIndicator announcementMagicIndicator;
    @BindView(R.id.view_pager_announcement)
    ViewPager viewPagerAnnouncement;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Tab pages built in initViewPager before the indicator adapter reads them.
     */
    private List<BaseMvpFragment> fragments;

    /**
     * Tick counter of the carousel thread. It is increased after each scheduled page change and
     * taken modulo the page count.
     */
    private int currentAnnouncementIndex;

    /**
     * Read by the carousel thread and written on the main thread in onDestroy; volatile makes that
     * write visible to the loop test.
     */
    private volatile boolean destroyed = false;

    /**
     * Carousel pages. Their count sets both the modulo used in the thread and the number of
     * indicator circles.
     */
    private List<AnnouncementFragment> announcementFragments;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        StudioComponentImpl.builder()
                .appComponent(appComponent)
                .studioModule(new StudioModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_studio, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fills the list before the navigator below is created, so getCount sees both tabs.
        initViewPager();
        // The result arrives later through showCarousel.
        mPresenter.getCarousel();
        //创建魔术指示器
        CommonNavigator commonNavigator = new CommonNavigator(StudioFragment.this.getContext());
        // Adjust mode spreads the two titles over the indicator width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check keeps the count at zero if this is called before initViewPager.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(fragments.get(index).getTitle());
                int normalColor = ContextCompat.getColor(context, R.color.secondary_classification_indicator_normal_text_color);
                int selectedColor = ContextCompat.getColor(context, R.color.secondary_classification_indicator_selected_text_color);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener switches to its own tab.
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
        // Keeps the indicator underline and title colors in step with swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the carousel loop at its next check, which comes after the current 3000 ms sleep.
        // The thread can therefore run up to three seconds past this call.
        destroyed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns the scroll view to its top on every resume, including a return from another
        // screen.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        // Two tabs in this order: hottest first, then newest, each with a fixed title and sort
        // value.
        fragments.add(StudioVideoFragment.newInstance("热门", HomePageDynamicSortEnum.HOTTEST.getValue()));
        fragments.add(StudioVideoFragment.newInstance("最新", HomePageDynamicSortEnum.NEWEST.getValue()));
        viewPager.setAdapter(new ContentPagerAdapter(getChildFragmentManager(), fragments));
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        UiUtils.showToast(getContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showCarousel(List<AnnouncementBean> announcementBeanList) {
        // an empty list would make the carousel thread divide by zero
        if (announcementBeanList != null && !announcementBeanList.isEmpty()) {

            announcementFragments = new ArrayList<>();
            for (AnnouncementBean announcementBean : announcementBeanList) {
                announcementFragments.add(AnnouncementFragment.newInstance(announcementBean));
            }
            // The child fragment manager ties the announcement pages to this fragment's lifecycle.
            viewPagerAnnouncement.setAdapter(new AnnouncementPagerAdapter(getChildFragmentManager(), announcementFragments));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass sleeps first, so the first page change comes three seconds after
                    // the carousel starts.
                    while (!destroyed) {
                        SystemClock.sleep(3000);
                        // With three announcements, counter values 0,1,2,3,4 give pages 0,1,2,0,1.
                        // The position is final so the main-thread callback uses this pass's
                        // value.
                        final int announcementPosition = currentAnnouncementIndex % announcementFragments.size();
                                // subscribeOn the main-thread scheduler runs the emission and the
                                // consumer on the main thread, where the pager can be changed. The
                                // emitted 1 is not used as the page.
                                Observable.just(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        setAnnouncementPage((Integer) o);
                                    }

                                    public void setAnnouncementPage(Integer i) throws Exception {
                                        // unbind sets the pager field to null, so this check skips
                                        // the change once the view is released.
                                        if (viewPagerAnnouncement != null) {
                                            viewPagerAnnouncement.setCurrentItem(announcementPosition);
                                        }
                                    }
                                });
                        currentAnnouncementIndex++;
                    }
                }
            }).start();

            CircleNavigator circleNavigator = new CircleNavigator(getContext());
            // One circle per announcement page.
            circleNavigator.setCircleCount(announcementFragments.size());
            circleNavigator.setCircleColor(ContextCompat.getColor(getContext(), R.color.beige));
            announcementMagicIndicator.setNavigator(circleNavigator);
            // Moves the highlighted circle whenever the carousel or a swipe changes the page.
            ViewPagerHelper.bind(announcementMagicIndicator, viewPagerAnnouncement);
        }
    }
}
