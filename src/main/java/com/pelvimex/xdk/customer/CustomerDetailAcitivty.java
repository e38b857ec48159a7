/*
 * Shows one customer's detail screen: a header with name, sex, age and label, and tabbed pages
 * built from the id passed in the Intent. Header data arrives through an RxBus subscription made
 * in initView. getCustomerDetail fetches the detail from the server, fills the header and posts
 * the result to that bus, so the subscriber runs as well. The last bean received is kept so that
 * the edit screen can be opened with its parts as extras. releaseResource ends the bus
 * subscription.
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
import com.pelvimex.xdk.adapter.CustomerDetailPagerAdapter;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.ProjectDetailBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.CircleImageView;
import com.pelvimex.xdk.widget.PagerSlidingTabStrip;

import java.io.Serializable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CustomerDetailAcitivty extends BaseActivity {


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
    /**
     * Bus subscription made in initView and kept so that releaseResource can end it.
     */
    private Subscription mSubscribe;
    /**
     * Last detail bean received; it stays null until the bus or the request delivers one.
     */
    private ProjectDetailBean projectDetailData;
    private String id;
    private CustomerDetailPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activtity_customerdetail;
    }

    @Override
    protected void initView() {
        // The same id is passed to the page adapter, the info screen and the request URL; if the
        // Intent has no "id" extra it is null throughout.
        id = getIntent().getStringExtra("id");

        adapter = new CustomerDetailPagerAdapter(getSupportFragmentManager(), id);
        pager.setAdapter(adapter);
        tabs.setIndicatorColor(this.getResources().getColor(R.color.background_tab_pressed));
        tabs.setTextSize(16);
        tabs.setIndicatorHeight(10);
        tabs.setViewPager(pager);

        // Each ProjectDetailBean posted to the bus is handled on the main thread, which lets the
        // handler write to the views.
        mSubscribe = RxBus.getInstance().toObserverable(ProjectDetailBean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProjectDetailBean>() {
                    @Override
                    public void call(ProjectDetailBean projectDetailBean) {
                        // Beans that are null or have no user info are ignored, so the header and
                        // projectDetailData keep their earlier values.
                        if (projectDetailBean != null&&projectDetailBean.getUserInfo()!=null) {
                            customername.setText(projectDetailBean.getUserInfo().getName());
                            customersex.setText(projectDetailBean.getUserInfo().getSex());
                            // Appending "" turns the age into a String before setText, so an age
                            // of 35 is shown as the text "35".
                            customerage.setText(projectDetailBean.getUserInfo().getAge() + "");
                            if (!TextUtils.isEmpty(projectDetailBean.getUserInfo().getLabel())) {
                                customervip.setText(projectDetailBean.getUserInfo().getLabel());
                            } else {
                                // With an empty label, point2 is hidden and customervip keeps
                                // whatever text it already had.
                                point2.setVisibility(View.GONE);
                            }
                            projectDetailData = projectDetailBean;
                        }
                    }
                });


    }


    /**
     * Handles both the annotated ids and the clicks routed from the binder; any other id falls
     * through and does nothing.
     */
    @OnClick({R.id.customerpic, R.id.editlayout, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.customerpic:
                startActivity(new Intent(CustomerDetailAcitivty.this,CustomerInfoActivity.class).putExtra("id",id));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.editlayout:
                Intent intent = new Intent(this, EditCustomerDetailAcitivty.class);
                // If no bean has arrived yet, the edit screen is started with no extras.
                if (projectDetailData != null) {
                    intent.putExtra("UserInfo", projectDetailData.getUserInfo());
                    // These casts throw ClassCastException at runtime if the project or log object
                    // does not implement Serializable.
                    intent.putExtra("ProjectInfo", (Serializable) projectDetailData.getProject());
                    intent.putExtra("UserLog", (Serializable) projectDetailData.getUserLog());
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void releaseResource() {
        // Unsubscribes only when a subscription exists and is still active, so calling this more
        // than once is harmless.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    private void getCustomerDetail(String id) {
        // The URL is the server base plus "wechat/contacts/" plus the id. The request runs on the
        // io scheduler and its result is handled on the main thread.
        Api.getRetrofit().customerdetail(Api.getServerUrl()
                + "wechat/contacts/" + id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<ProjectDetailBean>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<ProjectDetailBean> projectDetailBeanBaseObjectModel) {
                        // The base subscriber handles the result first, and only then are the
                        // views updated.
                        super.onNext(projectDetailBeanBaseObjectModel);
                        customername.setText(projectDetailBeanBaseObjectModel.getApi_data().getUserInfo().getName());
                        customersex.setText(projectDetailBeanBaseObjectModel.getApi_data().getUserInfo().getSex());
                        customerage.setText(projectDetailBeanBaseObjectModel.getApi_data().getUserInfo().getAge());
                        if (!TextUtils.isEmpty(projectDetailBeanBaseObjectModel.getApi_data().getUserInfo().getLabel())) {
                            customervip.setText(projectDetailBeanBaseObjectModel.getApi_data().getUserInfo().getLabel());
                        }
                        // The post reaches the subscriber from initView, which sets the header
                        // text again and hides point2 when the label is empty.
                        RxBus.getInstance().post(projectDetailBeanBaseObjectModel.getApi_data());
                        projectDetailData = projectDetailBeanBaseObjectModel.getApi_data();
                    }
                });
    }
}
