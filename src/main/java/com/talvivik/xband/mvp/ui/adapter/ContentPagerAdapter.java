/*
 * Serves BaseMvpFragment pages to a ViewPager straight from a caller-supplied list, index for
 * index. Unlike AnnouncementPagerAdapter it has no null check, so the list must be non-null before
 * the pager asks for its count.
 */
package com.talvivik.xband.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvivik.xband.mvp.ui.fragment.BaseMvpFragment;

import java.util.List;

public class ContentPagerAdapter extends FragmentPagerAdapter {

    private List<BaseMvpFragment> fragments;


    public ContentPagerAdapter(FragmentManager fm, List<BaseMvpFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
