/*
 * Shows a four-page swipeable introduction. When the user tries to swipe past the last page, it
 * opens the main screen if a stored user has a non-empty token, or login otherwise, and finishes
 * itself either way. The first-open flag is cleared as soon as the guide is built, so it is
 * already false even if the user leaves the guide early.
 */
package com.pelvimex.xdk.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.GuidePagerAdapter;
import com.pelvimex.xdk.login.LoginActivity;
import com.pelvimex.xdk.main.MainActivity;
import com.pelvimex.xdk.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 文件描述：Title【新手引导】
 */
public class GuideActivity extends FragmentActivity {
    private ViewPager viewPager;
    private List<Fragment> mListFragment = new ArrayList<>();
    private PagerAdapter mPgAdapter;
    private boolean misScrolled;//拖动后是否发生了翻页滑动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
    }

    private void initView() {
        UserManager.getIns().saveIsFirstOpen(false);
        viewPager = (ViewPager) findViewById(R.id.vp_activity);
        // Positions 0 to 3 choose which image each GuideitemFragment loads.
        mListFragment.add(GuideitemFragment.newInstance(0));
        mListFragment.add(GuideitemFragment.newInstance(1));
        mListFragment.add(GuideitemFragment.newInstance(2));
        mListFragment.add(GuideitemFragment.newInstance(3));
        mPgAdapter = new GuidePagerAdapter(getSupportFragmentManager(), mListFragment);
        viewPager.setAdapter(mPgAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;
                    // Navigation fires only on the last page (index 3 of 4) when the drag ended
                    // without a settle phase. Swiping from page 2 to 3 goes DRAGGING (false),
                    // SETTLING (true), IDLE, so it does not leave. A further drag on page 3 has no
                    // page to move to, and if it reaches IDLE without settling, misScrolled is
                    // still false and the activity leaves.
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !misScrolled) {
                            //跳转页面
                            if (UserManager.getIns().getUser() != null && !TextUtils.isEmpty(UserManager.getIns().getUser().getToken())) {
                                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                                finish();
                            } else {
                                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                                finish();
                            }
                        }
                        // Setting this to true makes sure an IDLE that arrives without a fresh
                        // drag cannot trigger navigation.
                        misScrolled = true;

                        break;
                }
            }
        });
    }
}
