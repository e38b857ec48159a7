/*
 * Serves a list built by the caller to a pager: the page count is the list size, and each page is
 * the list entry at its position, so list order is page order.
 */
package com.pelvimex.xdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The first-run guide pages, one fragment each.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public GuidePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is read by reference each time.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
