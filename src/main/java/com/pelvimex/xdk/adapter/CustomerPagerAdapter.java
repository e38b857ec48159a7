/*
 * Provides five customer-list tabs. Each page is a CustomerListFragment created with its index,
 * which matches the title at the same index in TITLES.
 */
package com.pelvimex.xdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvimex.xdk.customer.CustomerListFragment;

public class CustomerPagerAdapter extends FragmentPagerAdapter {
    /**
     * Tab titles in page order; the array length also sets the page count.
     */
    private final String[] TITLES = {"全部","关注","诚意金","定金","成交"};


    public CustomerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return CustomerListFragment.newInstance(position);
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
