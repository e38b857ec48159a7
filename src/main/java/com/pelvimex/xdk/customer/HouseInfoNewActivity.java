/*
 * Hosts a tab strip over a ViewPager of house lists and uses the bus to make the shown list
 * reload. Selecting a tab posts a RefreshHouseBean with that tab's position, and a list listening
 * for that position answers by reloading page 1. An Integer event equal to MyApp.HOUSEINFOREFRESH
 * moves the pager to the first tab and posts position 0. The right-hand text opens
 * AddHouseActivity, and the back image finishes the activity.
 */
package com.pelvimex.xdk.customer;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.HouseInfoPagerAdapter;
import com.pelvimex.xdk.application.MyApp;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.RefreshHouseBean;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.PagerSlidingTabStrip;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HouseInfoNewActivity extends BaseActivity {

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right_text)
    TextView rightText;
    private HouseInfoPagerAdapter adapter;
    private Subscription mSubscribe;

    @Override
    protected int getLayoutId() {

        return R.layout.activtity_houseinfonew;
    }

    @Override
    protected void initView() {
        title.setText("交易审核");
        rightText.setText("添加");
        rightText.setVisibility(View.VISIBLE);
        adapter = new HouseInfoPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabs.setIndicatorColor(getResources().getColor(R.color.background_tab_pressed));
        tabs.setTextSize(15);
        tabs.setIndicatorHeight(10);
        tabs.setViewPager(pager);
        // Only page selection matters here: the new position is posted so that whichever listener
        // matches that position reloads its data each time the tab is selected.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                RefreshHouseBean refreshHouseBean = new RefreshHouseBean(position);
                RxBus.getInstance().post(refreshHouseBean);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Another screen can ask for a reload by posting the Integer MyApp.HOUSEINFOREFRESH; other
        // Integer values are ignored.
        mSubscribe = RxBus.getInstance().toObserverable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        //  刷新买房列表
                        if (integer == MyApp.HOUSEINFOREFRESH) {
                            // The pager is moved to tab 0 and position 0 is posted explicitly.
                            // This makes a reload happen even when tab 0 was already shown, since
                            // the ViewPager reports no page selection when the current item does
                            // not change.
                            pager.setCurrentItem(0);
                            RefreshHouseBean refreshHouseBean = new RefreshHouseBean(0);
                            RxBus.getInstance().post(refreshHouseBean);
                        }
                    }
                });
    }

    @OnClick({R.id.back_image, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(HouseInfoNewActivity.this, AddHouseActivity.class));
                break;
        }
    }

    @Override
    protected void releaseResource() {
        super.releaseResource();
        // Ends the Integer bus subscription so that events posted after release no longer reach
        // this activity's views. The check skips a subscription that has already ended.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
