/*
 * Shows a paged list of SMS templates and hands the one the user picks back through the RxBus.
 * Page 1 is fetched once from initView and again on each pull-down refresh. Both of these replace
 * the list, the adapter and the item-click listener, and set the empty view. Pull-up loads ask for
 * curpage + 1, append the rows to the same list and advance curpage to the page the server
 * reports. Tapping a row posts its title and content as an SmsMouldReturnBean and closes the
 * screen, and every request is held in mRequests so that releaseResource can end those still
 * running.
 */
package com.pelvimex.xdk.customer;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.SmsMouldAdapter;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.SmsMouldBean;
import com.pelvimex.xdk.bean.SmsMouldReturnBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BasePageDataListModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.CustomerXRefreshHeader;
import com.pelvimex.xdk.widget.XRefreshViewFooter2;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SmsMouldActivity extends BaseActivity {

    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    /**
     * Null until the first page-1 reply arrives, and onLoadMore checks this to tell whether there
     * is a list to append to.
     */
    private SmsMouldAdapter smsMouldAdapter;
    /**
     * The rows the adapter shows and the click handler reads by position. Page-1 replies replace
     * it and later pages append to it, and when the server sends a list this field holds that very
     * list object.
     */
    private List<SmsMouldBean> smsMouldBeanList;
    @Bind(R.id.mouldlist)
    ListView mouldlist;
    @Bind(R.id.customerrefresh)
    XRefreshView customerrefresh;
    @Bind(R.id.nomoretext)
    TextView nomoretext;
    @Bind(R.id.empty_view)
    View emptyview;
    /**
     * Last page shown. Each page-1 reply resets it to 1; otherwise it is set from the server's
     * reported current page rather than incremented here.
     */
    private int curpage = 1;
    /**
     * Sent as the page size on every request, as a string like the page number.
     */
    private String pagesize = "10";
    /**
     * Page requests in flight, ended when the screen is released so that no late reply reaches
     * its unbound views.
     */
    private CompositeSubscription mRequests = new CompositeSubscription();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_mould;
    }

    @Override
    protected void initView() {
        title.setText("短信模板");
        // Starts the page-1 load at once. Its reply is observed on the main thread, so it is
        // handled only after initView returns, by which time the refresh view below is set up.
        getSmsMould();
        customerrefresh.setPullRefreshEnable(true);
        customerrefresh.setPullLoadEnable(true);
        // With auto refresh off, the first load comes only from getSmsMould and not from a refresh
        // started by the view.
        customerrefresh.setAutoRefresh(false);
        customerrefresh.setCustomHeaderView(new CustomerXRefreshHeader(this));
        customerrefresh.setCustomFooterView(new XRefreshViewFooter2(this));
        customerrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // Always asks for page 1, whatever curpage holds, so a successful reply rebuilds
                // the list from scratch.
                mRequests.add(Api.getRetrofit().smsMould("1", pagesize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BasePageDataListModel<SmsMouldBean>>(SmsMouldActivity.this) {
                            @Override
                            public void onNext(BasePageDataListModel<SmsMouldBean> smsMouldBeanBasePageDataListModel) {
                                super.onNext(smsMouldBeanBasePageDataListModel);
                                // Resetting here keeps the next load-more asking for page 2.
                                curpage = 1;
                                smsMouldBeanList = new ArrayList<>();
                                if (smsMouldBeanList.size() > 0) {
                                    smsMouldBeanList.clear();
                                }
                                // A null list keeps the empty one, so the empty view shows.
                                if (smsMouldBeanBasePageDataListModel.getApi_data() != null) {
                                    smsMouldBeanList = smsMouldBeanBasePageDataListModel.getApi_data();
                                }
                                // The empty view follows each reply: it is shown for zero rows and
                                // hidden otherwise, so a refresh that brings rows hides it again.
                                if (smsMouldBeanList.size() == 0) {
                                    emptyview.setVisibility(View.VISIBLE);
                                } else {
                                    emptyview.setVisibility(View.GONE);
                                }
                                // A new adapter on every refresh; onLoadMore later notifies this
                                // adapter after appending to smsMouldBeanList.
                                smsMouldAdapter = new SmsMouldAdapter(SmsMouldActivity.this, smsMouldBeanList);
                                mouldlist.setAdapter(smsMouldAdapter);
                                // The listener reads the field at click time, so after a refresh
                                // or a load-more it indexes the current list. Positions line up
                                // because the adapter was built on that same list.
                                mouldlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                        SmsMouldReturnBean smsMouldReturnBean = new SmsMouldReturnBean(smsMouldBeanList.get(position).getTitle(),
                                                smsMouldBeanList.get(position).getContent());
                                        // Posted before finish, so subscribers on the bus receive
                                        // the choice as this screen closes.
                                        RxBus.getInstance().post(smsMouldReturnBean);
                                        SmsMouldActivity.this.finish();
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Stops the header spinner on failure; onCompleted does the same
                                // after a success.
                                customerrefresh.stopRefresh();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                customerrefresh.stopRefresh();
                            }
                        }));
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Asks for the page after the last one loaded, e.g. curpage 1 sends "2". Before
                // page 1 is shown there is nothing to add to, so the footer just stops.
                if (smsMouldAdapter == null) {
                    customerrefresh.stopLoadMore();
                    return;
                }
                mRequests.add(Api.getRetrofit().smsMould("" + (curpage + 1), pagesize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BasePageDataListModel<SmsMouldBean>>(SmsMouldActivity.this) {
                            @Override
                            public void onNext(BasePageDataListModel<SmsMouldBean> smsMouldBeanBasePageDataListModel) {
                                super.onNext(smsMouldBeanBasePageDataListModel);
                                // Three outcomes: rows are appended, or an empty list or no list
                                // at all comes back. The last two both end the load and show the
                                // no-more text.
                                if (smsMouldBeanBasePageDataListModel.getApi_data() != null) {
                                    if (smsMouldBeanBasePageDataListModel.getApi_data().size() > 0) {
                                        // Takes the page number from the server's page info. For
                                        // example, a reply for page 2 sets curpage to 2, so the
                                        // next pull asks for 3.
                                        curpage = smsMouldBeanBasePageDataListModel.getApi_page().getCurPage();
                                        // Appends in reply order to the list the adapter already
                                        // holds, then notifies it so the new rows appear below the
                                        // old ones.
                                        for (int i = 0; i < smsMouldBeanBasePageDataListModel.getApi_data().size(); i++) {
                                            smsMouldBeanList.add(smsMouldBeanBasePageDataListModel.getApi_data().get(i));
                                        }
                                        smsMouldAdapter.notifyDataSetChanged();
                                    } else {
                                        // Stops the footer here because no rows came back;
                                        // onCompleted stops it again.
                                        customerrefresh.stopLoadMore();
                                        nomoretext.setVisibility(View.VISIBLE);
                                        // Hides the no-more text after 2000 ms, and the visibility
                                        // check leaves an already hidden text alone.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (nomoretext.getVisibility() == View.VISIBLE) {
                                                        nomoretext.setVisibility(View.GONE);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 2000);
                                    }
                                } else {
                                    customerrefresh.stopLoadMore();
                                    nomoretext.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (nomoretext.getVisibility() == View.VISIBLE) {
                                                    nomoretext.setVisibility(View.GONE);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 2000);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A failure ends the footer spinner and leaves curpage unchanged,
                                // so the next pull asks for the same page again.
                                customerrefresh.stopLoadMore();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                customerrefresh.stopLoadMore();
                            }
                        }));
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
            }
        });
    }

    /**
     * Page-1 load run once from initView. It rebuilds the list the same way a pull-down refresh
     * does, but it leaves the refresh header alone and keeps BaseSubscriber's own error and
     * completion handling.
     */
    private void getSmsMould() {
        mRequests.add(Api.getRetrofit().smsMould("1", pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BasePageDataListModel<SmsMouldBean>>(SmsMouldActivity.this) {
                    @Override
                    public void onNext(BasePageDataListModel<SmsMouldBean> smsMouldBeanBasePageDataListModel) {
                        super.onNext(smsMouldBeanBasePageDataListModel);
                        curpage = 1;
                        smsMouldBeanList = new ArrayList<>();
                        if (smsMouldBeanList.size() > 0) {
                            smsMouldBeanList.clear();
                        }
                        if (smsMouldBeanBasePageDataListModel.getApi_data() != null) {
                            smsMouldBeanList = smsMouldBeanBasePageDataListModel.getApi_data();
                        }
                        if (smsMouldBeanList.size() == 0) {
                            emptyview.setVisibility(View.VISIBLE);
                        } else {
                            emptyview.setVisibility(View.GONE);
                        }
                        smsMouldAdapter = new SmsMouldAdapter(SmsMouldActivity.this, smsMouldBeanList);
                        mouldlist.setAdapter(smsMouldAdapter);
                        mouldlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                SmsMouldReturnBean smsMouldReturnBean = new SmsMouldReturnBean(smsMouldBeanList.get(position).getTitle(),
                                        smsMouldBeanList.get(position).getContent());
                                RxBus.getInstance().post(smsMouldReturnBean);
                                SmsMouldActivity.this.finish();
                            }
                        });
                    }
                }));
    }

    @Override
    protected void releaseResource() {
        super.releaseResource();
        // clear unsubscribes every pending request and empties the set, and unlike unsubscribe it
        // leaves the set usable for later adds.
        mRequests.clear();
    }

    @OnClick({R.id.back_image})
    public void onViewClicked(View view) {
        // Switches on the view id. Only the back image has a case, and it closes the screen
        // without posting any template.
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            default:
        }
    }
}
