/*
 * Supplies a ViewPager with pages from a list of AnnouncementFragment passed in by the caller, and
 * copes with a null list: the count is then zero and getItem returns null. The list is kept by
 * reference, so the caller's list and the adapter's pages are the same objects.
 */
package com.talvivik.xband.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvivik.xband.mvp.ui.fragment.AnnouncementFragment;

import java.util.List;

public class AnnouncementPagerAdapter extends FragmentPagerAdapter {

    private List<AnnouncementFragment> announcementFragments;

    public AnnouncementPagerAdapter(FragmentManager fm, List<AnnouncementFragment> fragments) {
        super(fm);
        announcementFragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (announcementFragments != null) {
            return announcementFragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (announcementFragments != null) {
            return announcementFragments.size();
        }
        return 0;
    }

}
