/*
 * Shows one customer's progress: a four-step status bar, a remark, a project list and a daily log
 * that starts with two entries and can be expanded. The customer id comes from the arguments set
 * by newInstance. initView loads the detail for that id and reloads it whenever
 * MyApp.CUSTOMERDETAILREFRESH is posted as an Integer on RxBus. Each reply is stored in
 * projectDetaildata and handed to init, which rebuilds the adapters and step colours, while
 * onViewClicked toggles the log between two entries and all of them. releaseResource stops the bus
 * subscription and pending requests, and onDestroyView unbinds the views.
 */
package com.pelvimex.xdk.customer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.DailyAdapter;
import com.pelvimex.xdk.adapter.ProgressProjectAdapter;
import com.pelvimex.xdk.application.MyApp;
import com.pelvimex.xdk.base.BaseFragment;
import com.pelvimex.xdk.bean.ProjectDetailBean;
import com.pelvimex.xdk.bean.ProjectListBean;
import com.pelvimex.xdk.bean.UserLogBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.SpecialListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProgressFragment extends BaseFragment {
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.status4)
    TextView status4;
    @Bind(R.id.status3)
    TextView status3;
    @Bind(R.id.status2)
    TextView status2;
    @Bind(R.id.status1)
    TextView status1;
    @Bind(R.id.dailylistview)
    SpecialListView dailylistview;
    @Bind(R.id.dailyexpand)
    RelativeLayout dailyexpand;
    @Bind(R.id.remarktext)
    TextView remarktext;
    @Bind(R.id.projectlistview)
    SpecialListView projectlistview;
    @Bind(R.id.dailylayout)
    LinearLayout dailylayout;
    @Bind(R.id.remarklayout)
    LinearLayout remarklayout;
    @Bind(R.id.expandimg)
    ImageView expandimg;
    /**
     * Both adapters are replaced on every load. dailyAdapter shares the logdata list, so the
     * expand toggle edits logdata in place and only needs a notify.
     */
    private DailyAdapter dailyAdapter;
    private ProgressProjectAdapter progressProjectAdapter;
    private List<UserLogBean> logdata;
    private List<ProjectListBean> projectdata;
    private String id;
    /**
     * The bus subscription that triggers reloads, held so releaseResource can end it.
     */
    private Subscription mSubscribe;
    /**
     * Detail requests in flight, ended when the view is released so that no late reply reaches
     * its unbound views.
     */
    private CompositeSubscription mRequests = new CompositeSubscription();
    /**
     * Latest reply data, null until the first load; init and the expand click both read it.
     */
    private ProjectDetailBean projectDetaildata;
    /**
     * True while logdata holds every log entry rather than the first two.
     */
    private boolean isexpand=false;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_customerprogress;
    }

    /**
     * Passes the customer id through the arguments bundle, which initView reads back under the
     * same "id" key. The fragment must therefore be created here.
     */
    public static ProgressFragment newInstance(String id) {
        ProgressFragment f = new ProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initView(View view) {
        id = getArguments().getString("id");
        // A posted Integer equal to MyApp.CUSTOMERDETAILREFRESH reloads this customer; other
        // values are ignored.
        mSubscribe = RxBus.getInstance().toObserverable(Integer.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer i) {
                if (i == MyApp.CUSTOMERDETAILREFRESH) {
                    getCustomerDetail(id);
                }
            }
        });
        // This is the first load; later loads come only from the bus event above.
        getCustomerDetail(id);
    }

    /**
     * Rebuilds both adapters after every load (only the log one when the reply has no data).
     * logdata starts with at most the first two log entries. With 5 entries, 2 are shown and the
     * expand button is visible. With 2 entries, both are shown and the button is hidden.
     */
    private void init() {
        logdata = new ArrayList<>();
        // The log starts collapsed again, so the expand button shows its collapsed state.
        isexpand = false;
        expandimg.setImageResource(R.mipmap.expand);
        // Copies at most the first two entries. For example, 1 entry gives one row, and 3 entries
        // give two rows with the expand row visible.
        if (projectDetaildata != null) {
            if (projectDetaildata.getUserLog().size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    logdata.add(projectDetaildata.getUserLog().get(i));
                }
            } else {
                for (int i = 0; i < projectDetaildata.getUserLog().size(); i++) {
                    logdata.add(projectDetaildata.getUserLog().get(i));
                }
            }
        }
        if (projectDetaildata != null && !projectDetaildata.getUserLog().isEmpty()) {
            if (projectDetaildata.getUserLog().size() >= 3) {
                dailyexpand.setVisibility(View.VISIBLE);
            } else {
                dailyexpand.setVisibility(View.GONE);
            }
        } else {
            dailyexpand.setVisibility(View.GONE);

        }

        // A new adapter is set even without data, in which case the log list shows nothing.
        dailyAdapter = new DailyAdapter(getActivity(), logdata);
        dailylistview.setAdapter(dailyAdapter);
        // Without data the rest keeps what it showed.
        if (projectDetaildata == null) {
            return;
        }
        progressProjectAdapter = new ProgressProjectAdapter(getActivity(), projectDetaildata.getProject());
        projectlistview.setAdapter(progressProjectAdapter);
        if (TextUtils.isEmpty(projectDetaildata.getUserInfo().getFlowRemark())) {
            remarklayout.setVisibility(View.GONE);
        } else {
            remarklayout.setVisibility(View.VISIBLE);
            remarktext.setText(projectDetaildata.getUserInfo().getFlowRemark());
        }
        // Flow types 1 to 4 mark that step as current with white text and the earlier steps as
        // passed, while 0 shows no step reached. For 3, steps 1 and 2 get pass images, step 3 the
        // current one and step 4 the not-reached one. Any other value leaves the step views as
        // they were.
        switch (projectDetaildata.getUserInfo().getFlowType()) {
            case 0:
                status1.setBackgroundResource(R.mipmap.progressnon1);
                status1.setTextColor(Color.BLACK);
                status2.setBackgroundResource(R.mipmap.progressnon2);
                status2.setTextColor(Color.BLACK);
                status3.setBackgroundResource(R.mipmap.progressnon2);
                status3.setTextColor(Color.BLACK);
                status4.setBackgroundResource(R.mipmap.progressnon3);
                status4.setTextColor(Color.BLACK);
                break;
            case 1:
                status1.setBackgroundResource(R.mipmap.progresscur1);
                status1.setTextColor(Color.WHITE);
                status2.setBackgroundResource(R.mipmap.progressnon2);
                status2.setTextColor(Color.BLACK);
                status3.setBackgroundResource(R.mipmap.progressnon2);
                status3.setTextColor(Color.BLACK);
                status4.setBackgroundResource(R.mipmap.progressnon3);
                status4.setTextColor(Color.BLACK);
                break;
            case 2:
                status1.setBackgroundResource(R.mipmap.progresspass1);
                status1.setTextColor(Color.BLACK);
                status2.setBackgroundResource(R.mipmap.progresscur2);
                status2.setTextColor(Color.WHITE);
                status3.setBackgroundResource(R.mipmap.progressnon2);
                status3.setTextColor(Color.BLACK);
                status4.setBackgroundResource(R.mipmap.progressnon3);
                status4.setTextColor(Color.BLACK);
                break;
            case 3:
                status1.setBackgroundResource(R.mipmap.progresspass1);
                status1.setTextColor(Color.BLACK);
                status2.setBackgroundResource(R.mipmap.progresspass2);
                status2.setTextColor(Color.BLACK);
                status3.setBackgroundResource(R.mipmap.progresscur2);
                status3.setTextColor(Color.WHITE);
                status4.setBackgroundResource(R.mipmap.progressnon3);
                status4.setTextColor(Color.BLACK);
                break;
            case 4:
                status1.setBackgroundResource(R.mipmap.progresspass1);
                status1.setTextColor(Color.BLACK);
                status2.setBackgroundResource(R.mipmap.progresspass2);
                status2.setTextColor(Color.BLACK);
                status3.setBackgroundResource(R.mipmap.progresspass2);
                status3.setTextColor(Color.BLACK);
                status4.setBackgroundResource(R.mipmap.progresscur3);
                status4.setTextColor(Color.WHITE);
                break;
        }
        // Returns to the top after the content may have changed height.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void initOperation() {

    }

    @OnClick(R.id.dailyexpand)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dailyexpand:
                // Acts only with more than two entries, matching init, which shows the row from
                // three entries up. With two or fewer, the click does nothing.
                if(projectDetaildata!=null&&projectDetaildata.getUserLog().size()>2){
                // If collapsed and non-empty, the list expands to all entries. Otherwise it goes
                // back to the first two, which exist because the size exceeds two.
                if (!isexpand&&logdata.size()>0) {
                    logdata.clear();
                    logdata.addAll(projectDetaildata.getUserLog());
                    dailyAdapter.notifyDataSetChanged();
                    isexpand = true;
                    expandimg.setImageResource(R.mipmap.expandno);
                } else {
                    logdata.clear();
                    for (int i = 0; i < 2; i++) {
                        logdata.add(projectDetaildata.getUserLog().get(i));
                    }
                    dailyAdapter.notifyDataSetChanged();
                    isexpand = false;
                    expandimg.setImageResource(R.mipmap.expand);
                }
                }
                break;
        }
    }

    @Override
    protected void releaseResource() {
        super.releaseResource();
        // Stops RxBus-triggered reloads and detail replies once the fragment releases its
        // resources.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        // CompositeSubscription.clear unsubscribes the pending requests but, unlike unsubscribe,
        // keeps the composite usable for later adds.
        mRequests.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base class has handled the view's destruction.
        ButterKnife.unbind(this);
    }

    /**
     * Fetches the detail from the server address plus the contacts path and the id. The reply is
     * handled on the main thread, and the request is added to mRequests so releaseResource can
     * cancel it.
     */
    private void getCustomerDetail(String id) {

        mRequests.add(Api.getRetrofit().customerdetail(Api.getServerUrl() + "wechat/contacts/" + id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<BaseObjectModel<ProjectDetailBean>>(getActivity()) {
            @Override
            public void onNext(BaseObjectModel<ProjectDetailBean> projectDetailBeanBaseObjectModel) {
                super.onNext(projectDetailBeanBaseObjectModel);
                // Posts the detail object on RxBus before storing it and calling init, which
                // rebuilds the views from it.
                RxBus.getInstance().post(projectDetailBeanBaseObjectModel.getApi_data());
                projectDetaildata = projectDetailBeanBaseObjectModel.getApi_data();
                init();
            }
        }));


    }
}
