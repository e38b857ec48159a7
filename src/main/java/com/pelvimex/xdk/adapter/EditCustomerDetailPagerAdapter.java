/*
 * Supplies a single-page pager whose only page is an EditProgressFragment built from the project
 * detail and id passed to the constructor. The page count is the length of TITLES. getItem ignores
 * the position and returns a new fragment for any index.
 */
package com.pelvimex.xdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvimex.xdk.bean.CustomerListBean;
import com.pelvimex.xdk.bean.ProjectDetailBean;
import com.pelvimex.xdk.customer.EditProgressFragment;

import java.util.List;

/**
 * @Description 编辑客户Adapter
 */

public class EditCustomerDetailPagerAdapter extends FragmentPagerAdapter {

    private final String[] TITLES = {"当前进度"};

    private String id;

    private ProjectDetailBean projectDetaildata;

    public EditCustomerDetailPagerAdapter(FragmentManager fm, String id,ProjectDetailBean projectDetaildata) {
        super(fm);
        this.id = id;
        this.projectDetaildata=projectDetaildata;
    }

    @Override
    public Fragment getItem(int position) {
        return EditProgressFragment.newInstance(projectDetaildata,id);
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
