/*
 * Shows one customer's detail screen, built from data handed in through the launching Intent.
 * initView reads the id and the serialized customer, project and log data, wraps them in a
 * ProjectDetailBean for the pager adapter, and fills the header texts when customer data is
 * present. An RxBus subscription closes the screen when the finish-edit event arrives, and
 * releaseResource ends that subscription.
 */
package com.pelvimex.xdk.customer;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.EditCustomerDetailPagerAdapter;
import com.pelvimex.xdk.application.MyApp;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.CustomerListBean;
import com.pelvimex.xdk.bean.ProjectDetailBean;
import com.pelvimex.xdk.bean.ProjectListBean;
import com.pelvimex.xdk.bean.UserLogBean;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.CircleImageView;
import com.pelvimex.xdk.widget.PagerSlidingTabStrip;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EditCustomerDetailAcitivty extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.customerpic)
    CircleImageView customerpic;
    @Bind(R.id.customername)
    TextView customername;
    @Bind(R.id.customersex)
    TextView customersex;
    @Bind(R.id.point1)
    TextView point1;
    @Bind(R.id.customerage)
    TextView customerage;
    @Bind(R.id.point2)
    TextView point2;
    @Bind(R.id.customervip)
    TextView customervip;
    @Bind(R.id.editlayout)
    LinearLayout editlayout;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager pager;
    private String id;
    private CustomerListBean UserInfo;
    private List<ProjectListBean> ProjectInfo;
    private List<UserLogBean> UserLog;
    /**
     * Handle for the RxBus subscription made in initView, kept so releaseResource can end it.
     */
    private Subscription mSubscribe;
    private ProjectDetailBean projectDetaildata;


    @Override
    protected int getLayoutId() {
        return R.layout.activtity_customerdetail;
    }

    @Override
    protected void initView() {

        //得到id
        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        //得到每个模块的化 数据
        UserInfo = (CustomerListBean) intent.getSerializableExtra("UserInfo");
        // A missing extra yields null, so each of these three values may be null; a null UserInfo
        // skips filling the header below.
        ProjectInfo = (List<ProjectListBean>) intent.getSerializableExtra("ProjectInfo");
        UserLog = (List<UserLogBean>) intent.getSerializableExtra("UserLog");

        // Events are delivered on the main thread because the handler calls finish; any other
        // Integer posted on the bus is ignored.
        mSubscribe = RxBus.getInstance().toObserverable(Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer type) {
                if (type == MyApp.FINISHEDITPROGRESS) {
                    finish();
                }
            }
        });

        projectDetaildata = new ProjectDetailBean();
        projectDetaildata.setProject(ProjectInfo);
        projectDetaildata.setUserInfo(UserInfo);
        projectDetaildata.setUserLog(UserLog);

        EditCustomerDetailPagerAdapter adapter = new EditCustomerDetailPagerAdapter(getSupportFragmentManager(), id, projectDetaildata);
        pager.setAdapter(adapter);
        tabs.setIndicatorColor(getResources().getColor(R.color.background_tab_pressed));
        tabs.setIndicatorHeight(10);
        tabs.setTextSize(15);
        tabs.setViewPager(pager);
        // The strip is styled and attached to the pager before it is hidden, so it stays wired to
        // the pager while not shown.
        tabs.setVisibility(View.GONE);


        if (UserInfo != null) {
            customername.setText(projectDetaildata.getUserInfo().getName());
            customersex.setText(projectDetaildata.getUserInfo().getSex());

            // Concatenation turns the age into a String, so setText shows the number as text.
            customerage.setText(projectDetaildata.getUserInfo().getAge()+"");
            if (!TextUtils.isEmpty(projectDetaildata.getUserInfo().getLabel())) {
                customervip.setText(projectDetaildata.getUserInfo().getLabel());
            } else {
                point2.setVisibility(View.GONE);
            }
        }
        editlayout.setVisibility(View.GONE);

    }

    /**
     * Fills the header from projectDetaildata and then posts that bean on the RxBus; unlike
     * initView it does not check first, so the bean's user info must be non-null.
     */
    private void init2() {
        customername.setText(projectDetaildata.getUserInfo().getName());
        customersex.setText(projectDetaildata.getUserInfo().getSex());

        customerage.setText(projectDetaildata.getUserInfo().getAge());
        if (!TextUtils.isEmpty(projectDetaildata.getUserInfo().getLabel())) {
            customervip.setText(projectDetaildata.getUserInfo().getLabel());
        }
        RxBus.getInstance().post(projectDetaildata);

    }

    /**
     * Receives clicks on back, editlayout and customerpic; only back has a case, and it closes the
     * screen.
     */
    @OnClick({R.id.back, R.id.editlayout, R.id.customerpic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }

    @Override
    protected void releaseResource() {
        // The check skips unsubscribing when no subscription was made or it has already ended.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
