/*
 * Supplies a three-page pager of HouseInfoFragment instances, one for each review state named in
 * TITLES. The page at position n is built with newInstance(n). Positions outside 0 to 2 fall back
 * to the argument 0. getCount is taken from the title count, which keeps the pager within that
 * range.
 */
package com.pelvimex.xdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvimex.xdk.bean.CustomerListBean;
import com.pelvimex.xdk.customer.HouseInfoFragment;

import java.util.List;

public class HouseInfoPagerAdapter extends FragmentPagerAdapter {

    /**
     * Order matters: index n gives both the tab title and the argument that getItem passes to
     * newInstance.
     */
    private final String[] TITLES = {"待审核","审核通过","驳回"};

    public HouseInfoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        HouseInfoFragment fragment;
        switch (position) {
            case 0:
                fragment = HouseInfoFragment.newInstance(0);
                break;
            case 1:
                fragment = HouseInfoFragment.newInstance(1);
                break;
            case 2:
                fragment = HouseInfoFragment.newInstance(2);
                break;
            default:
                fragment = HouseInfoFragment.newInstance(0);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    private List<CustomerListBean> data;
}
