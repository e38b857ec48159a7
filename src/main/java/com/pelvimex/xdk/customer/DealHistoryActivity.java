/*
 * Shows a paged list of deal history records for an id passed in the launching intent. initView
 * loads page 1 through getDealHistory and then sets up the pull-to-refresh view. Pulling down
 * reloads page 1 and replaces both the list and the adapter. Pulling up asks for the page after
 * curpage and appends to the list the adapter already holds. The three request paths share data,
 * dealHistoryAdapter and curpage, and each of them adds its subscription to mRequests, which
 * releaseResource clears.
 */
package com.pelvimex.xdk.customer;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.DealHistoryAdapter;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.DealHistoryBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BasePageDataListModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.widget.CustomerXRefreshHeader;
import com.pelvimex.xdk.widget.XRefreshViewFooter2;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DealHistoryActivity extends BaseActivity {
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.deallist)
    ListView deallist;

    @Bind(R.id.customerrefresh)
    XRefreshView customerrefresh;

    @Bind(R.id.nomoretext)
    TextView nomoretext;
    @Bind(R.id.empty_view)
    View emptyview;
    private String id;
    /**
     * The rows the adapter shows. A page-1 reply replaces it with a new list object, and load-more
     * grows it in place.
     */
    private List<DealHistoryBean> data;
    /**
     * Stays null until the first page-1 reply arrives, and onLoadMore refuses to page until then.
     */
    private DealHistoryAdapter dealHistoryAdapter;
    /**
     * Sent as the page size on every request. The call takes its paging arguments as strings, so
     * page numbers are turned into text as well.
     */
    private String pageSize = "10";
    /**
     * Page number of the last rows shown. Each page-1 load resets it to 1, and a non-empty
     * load-more sets it to the page the server reports. An empty or failed load-more leaves it
     * unchanged, so the next pull asks for the same page again.
     */
    private int curpage = 1;
    /**
     * Page requests in flight, ended when the screen is released so that no late reply reaches
     * its unbound views.
     */
    private CompositeSubscription mRequests = new CompositeSubscription();

    @Override
    protected int getLayoutId() {
        return R.layout.activtity_dealhis;
    }

    @Override
    protected void initView() {
        // The id from the intent is appended after "accountHoust/" in the path of every request.
        id = getIntent().getStringExtra("id");
        title.setText("成交历史");
        // The start-up load. Auto refresh is switched off below, so the refresh view starts no
        // second page-1 load of its own.
        getDealHistory(id);
        customerrefresh.setPullRefreshEnable(true);
        customerrefresh.setPullLoadEnable(true);
        customerrefresh.setAutoRefresh(false);
        customerrefresh.setCustomHeaderView(new CustomerXRefreshHeader(this));// 设置头部布局
        customerrefresh.setCustomFooterView(new XRefreshViewFooter2(this)); // 设置底部布局
        customerrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Same URL, page "1" and size as getDealHistory, but this handler also stops the
                // header on error or on completion.
                mRequests.add(Api.getRetrofit().deallist(Api.getServerUrl() + "accountHoust/" + id, "1", pageSize).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BasePageDataListModel<DealHistoryBean>>(DealHistoryActivity.this) {
                            @Override
                            public void onNext(BasePageDataListModel<DealHistoryBean> dealHistoryBeanBasePageDataListModel) {
                                super.onNext(dealHistoryBeanBasePageDataListModel);

                                // Reset before the list is swapped, so the next load-more asks for
                                // page 2.
                                curpage = 1;
                                data = new ArrayList<>();
                                data.clear();

                                // From here data is the very list handed to the adapter; load-more
                                // appends to it and then calls notifyDataSetChanged. A null list
                                // keeps the empty one, so the empty view shows.
                                if (dealHistoryBeanBasePageDataListModel.getApi_data() != null) {
                                    data = dealHistoryBeanBasePageDataListModel.getApi_data();
                                }

                                if (data.size() == 0) {
                                    emptyview.setVisibility(View.VISIBLE);
                                } else {
                                    emptyview.setVisibility(View.GONE);
                                }
                                // A new adapter is built instead of notifying the old one, because
                                // data now refers to a different list object.
                                dealHistoryAdapter = new DealHistoryAdapter(DealHistoryActivity.this, data);

                                deallist.setAdapter(dealHistoryAdapter);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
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
                // Uses data and the adapter from an earlier page-1 load; without one (page 1 not
                // shown yet) the footer just stops. Example: after page 1, curpage is 1 and this
                // asks for "2"; if the reply reports page 2, the next pull asks for "3".
                if (dealHistoryAdapter == null) {
                    customerrefresh.stopLoadMore();
                    return;
                }
                // The page asked for is curpage + 1 turned into text, with the same URL and page
                // size as page 1.
                mRequests.add(Api.getRetrofit().deallist (Api.getServerUrl() + "accountHoust/" + id, (curpage + 1) + "", pageSize).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BasePageDataListModel<DealHistoryBean>>(DealHistoryActivity.this) {
                            @Override
                            public void onNext(BasePageDataListModel<DealHistoryBean> dealHistoryBeanBasePageDataListModel) {
                                super.onNext(dealHistoryBeanBasePageDataListModel);
                                if (dealHistoryBeanBasePageDataListModel.getApi_data() != null) {
                                    if (dealHistoryBeanBasePageDataListModel.getApi_data().size() > 0) {
                                        //没到最后一页

                                        curpage = dealHistoryBeanBasePageDataListModel.getApi_page().getCurPage();
                                        // The server's reported page becomes curpage, rather than
                                        // curpage + 1. Its rows are appended to the list the
                                        // adapter holds, and notifyDataSetChanged redraws them.
                                        for (int i = 0; i < dealHistoryBeanBasePageDataListModel.getApi_data().size(); i++) {
                                            data.add(dealHistoryBeanBasePageDataListModel.getApi_data().get(i));
                                        }
                                        dealHistoryAdapter.notifyDataSetChanged();
                                    } else {
                                        //没有更多
                                        customerrefresh.stopLoadMore();
                                        // An empty page ends paging for now: the footer stops,
                                        // curpage stays, and the no-more text shows for 2000 ms.
                                        nomoretext.setVisibility(View.VISIBLE);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The delayed task checks visibility before hiding
                                                    // the text. If the views were unbound within the
                                                    // 2000 ms, the null field throws and the catch only
                                                    // logs it.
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
                                    // A null list is handled the same way as an empty one.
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
                                // The footer is stopped on both error and completion, which covers
                                // the non-empty case where onNext leaves it running.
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
     * Loads page 1 for the given id. Like the pull-down handler, it resets curpage, swaps data and
     * installs a new adapter. Only onNext is overridden, so errors and completion go to
     * BaseSubscriber alone, and no refresh animation is stopped, since this load is not started by
     * the refresh view.
     */
    private void getDealHistory(String id) {
        mRequests.add(Api.getRetrofit().deallist(Api.getServerUrl() + "accountHoust/" + id, "1", pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BasePageDataListModel<DealHistoryBean>>(DealHistoryActivity.this) {
                    @Override
                    public void onNext(BasePageDataListModel<DealHistoryBean> dealHistoryBeanBasePageDataListModel) {
                        super.onNext(dealHistoryBeanBasePageDataListModel);
                        curpage = 1;
                        data = new ArrayList<>();
                        data.clear();
                        if (dealHistoryBeanBasePageDataListModel.getApi_data() != null) {
                            data = dealHistoryBeanBasePageDataListModel.getApi_data();
                        }
                        // The empty view follows the size of the list just installed, which covers
                        // both a null reply and an empty page.
                        if (data.size()==0){
                            emptyview.setVisibility(View.VISIBLE);
                        }else {
                            emptyview.setVisibility(View.GONE);
                        }
                        dealHistoryAdapter = new DealHistoryAdapter(DealHistoryActivity.this, data);

                        deallist.setAdapter(dealHistoryAdapter);
                    }
                }));
    }

    /**
     * clear unsubscribes every pending request, so no late reply touches views after release.
     * Unlike unsubscribe, it leaves mRequests able to accept new requests.
     */
    @Override
    protected void releaseResource() {
        super.releaseResource();
        mRequests.clear();
    }

    /**
     * Bound to the back image only. That id finishes the activity, and any other id is ignored.
     */
    @OnClick(R.id.back_image)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }
}
