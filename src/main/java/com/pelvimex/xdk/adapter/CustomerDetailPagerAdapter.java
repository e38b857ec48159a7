/*
 * Feeds a ViewPager two pages for one customer: the constructor keeps the customer id, getItem
 * builds a fresh fragment for that id by position, and the page count and tab titles both come
 * from one fixed title array.
 */
package com.pelvimex.xdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvimex.xdk.customer.DealHistoryFragment;
import com.pelvimex.xdk.customer.ProgressFragment;

/**
 * The customer detail's pages: its progress, then its deal history.
 */
public class CustomerDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * Titles by position; the array length is the page count, so a third title without a new
     * branch in getItem would show the deal history again.
     */
    private final String[] TITLES = {"当前进度", "成交历史"};
    private String id;

    public CustomerDetailPagerAdapter(FragmentManager fm, String id) {
        super(fm);
        this.id = id;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gets the deal history fragment.
        return position == 0 ? ProgressFragment.newInstance(id) : DealHistoryFragment.newInstance(id);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
