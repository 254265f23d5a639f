/*
 * Bottom tab bar with two tabs that follows and drives a ViewPager. Each tab's flag is its
 * position in tabButtons, which is also the page index it stands for. Clicking a tab moves the
 * pager to that page, a selected page turns its tab dark gray, and any scroll-state change turns
 * every other tab light gray. setViewPager must be called before a tab is clicked, because onClick
 * uses the stored pager.
 */
package com.talvivik.xband.mvp.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talvivik.xband.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐感项目下的自定义ViewPager标题
 */
public class YueGanBottomPagerIndicator extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private List<BottomTabButton> tabButtons;

    private ViewPager viewPager;

    private Context context;

    private BottomTabButton firstTabButton;

    private BottomTabButton secondTabButton;

    public YueGanBottomPagerIndicator(@NonNull Context context) {
        this(context, null);
    }

    public YueGanBottomPagerIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YueGanBottomPagerIndicator(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.bottom_view_pager_indicator, this);
        firstTabButton = (BottomTabButton) findViewById(R.id.bottom_tab_1);
        secondTabButton = (BottomTabButton) findViewById(R.id.bottom_tab_4);
        tabButtons = new ArrayList<>();
        tabButtons.add(firstTabButton);
        tabButtons.add(secondTabButton);
        // Flags 0 and 1 follow the order the buttons were added, so they match pages 0 and 1.
        for (int bottomTabIndex = 0; bottomTabIndex < tabButtons.size(); bottomTabIndex++) {
            BottomTabButton bottomTabButton = tabButtons.get(bottomTabIndex);
            bottomTabButton.setFlag(bottomTabIndex);
            bottomTabButton.setOnClickListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only two tabs exist, so the pager must hold at most two pages or this lookup throws.
        // Only the new tab is recoloured here; the old one is lightened in
        // onPageScrollStateChanged.
        BottomTabButton selectedTab = tabButtons.get(position);
        int darkGray = ContextCompat.getColor(context, R.color.darkGray);
        selectedTab.getTextView().setTextColor(darkGray);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Compares against the pager's current item at the moment of the state change, so once the
        // current item has moved, the next state change lightens the tab left behind.
        int currentTabIndex = viewPager.getCurrentItem();
        for (BottomTabButton bottomTabButton : tabButtons) {
            if (bottomTabButton.getFlag() != currentTabIndex) {
                int lightGray = ContextCompat.getColor(context, R.color.lightGray);
                bottomTabButton.getTextView().setTextColor(lightGray);
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // An anonymous listener forwards each callback to this view's own methods; the view itself
        // is not registered as the listener.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                YueGanBottomPagerIndicator.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                YueGanBottomPagerIndicator.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                YueGanBottomPagerIndicator.this.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onClick(View v) {
        BottomTabButton tab = (BottomTabButton) v;
        // Changing the page fires onPageSelected through the listener added in setViewPager, which
        // darkens this tab; clicking the tab of the current page changes nothing.
        viewPager.setCurrentItem(tab.getFlag());
    }
}
