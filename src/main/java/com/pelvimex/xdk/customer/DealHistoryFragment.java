/*
 * Shows paged deal history inside a fragment, using the id put in its arguments by newInstance.
 * initView starts a page-1 load and wires the refresh view. Pulling down reloads page 1 into a new
 * list and adapter, and pulling up appends the page after curpage to that same list. data,
 * dealHistoryAdapter and curpage are shared by those paths, and every request is held in mRequests
 * until releaseResource clears it. The activity context from getActivity() is given to the
 * adapter, header, footer and subscribers.
 */
package com.pelvimex.xdk.customer;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.DealHistoryAdapter;
import com.pelvimex.xdk.base.BaseFragment;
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

public class DealHistoryFragment extends BaseFragment {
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
     * Rows shown by the adapter. Page-1 replies replace this list, and load-more adds to it in
     * place.
     */
    private List<DealHistoryBean> data;
    /**
     * Null until a page-1 reply arrives, which blocks load-more until then.
     */
    private DealHistoryAdapter dealHistoryAdapter;

    /**
     * Page size sent with every request. Page numbers are sent as text too, because the call takes
     * strings.
     */
    private String pageSize = "10";
    /**
     * Page number of the rows shown last. Each page-1 load sets it to 1, and a non-empty load-more
     * sets it from the server's reply. Empty, null or failed load-more replies leave it unchanged.
     */
    private int curpage = 1;
    /**
     * Page requests in flight, ended when the view is released so that no late reply reaches
     * its unbound views.
     */
    private CompositeSubscription mRequests = new CompositeSubscription();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dealhis;
    }

    /**
     * Stores the id in the fragment's arguments bundle, where initView reads it back, and the
     * platform keeps arguments when it recreates the fragment. A fragment made without this method
     * has no arguments, so initView would fail on getArguments.
     */
    public static DealHistoryFragment newInstance(String id) {
        DealHistoryFragment f = new DealHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        f.setArguments(bundle);
        return f;

    }

    @Override
    protected void initOperation() {

    }

    @Override
    protected void initView(View view) {
        // Every request path appends this id after "accountHoust/" in the URL.
        id = getArguments().getString("id");

        // The initial page-1 load. Auto refresh is turned off below, so this is the only load at
        // start.
        getDealHistory(id);
        customerrefresh.setPullRefreshEnable(true);
        customerrefresh.setPullLoadEnable(true);
        customerrefresh.setAutoRefresh(false);
        customerrefresh.setCustomHeaderView(new CustomerXRefreshHeader(getActivity()));// 设置头部布局
        customerrefresh.setCustomFooterView(new XRefreshViewFooter2(getActivity())); // 设置底部布局
        customerrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Page "1" with the same URL as getDealHistory. Unlike that method, this handler
                // stops the header when the request ends or fails.
                mRequests.add(Api.getRetrofit().deallist (Api.getServerUrl() + "accountHoust/" + id, "1", pageSize).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BasePageDataListModel<DealHistoryBean>>(getActivity()) {
                            @Override
                            public void onNext(BasePageDataListModel<DealHistoryBean> dealHistoryBeanBasePageDataListModel) {
                                super.onNext(dealHistoryBeanBasePageDataListModel);

                                // Set back to 1 first, so the next pull-up asks for page 2.
                                curpage = 1;
                                data = new ArrayList<>();
                                data.clear();

                                // This list is handed to the adapter, and load-more appends to it
                                // before notifyDataSetChanged. A null list keeps the empty one, so
                                // the empty view shows.
                                if (dealHistoryBeanBasePageDataListModel.getApi_data() != null) {
                                    data = dealHistoryBeanBasePageDataListModel.getApi_data();
                                }

                                if (data.size() == 0) {
                                    emptyview.setVisibility(View.VISIBLE);
                                } else {
                                    emptyview.setVisibility(View.GONE);
                                }
                                // A new adapter is needed, because data may now be a different
                                // list object from the one the old adapter held.
                                dealHistoryAdapter = new DealHistoryAdapter(getActivity(), data);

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
                // shown yet) the footer just stops. Example: curpage 1 asks for "2"; a reply
                // reporting page 2 makes the next pull ask for "3".
                if (dealHistoryAdapter == null) {
                    customerrefresh.stopLoadMore();
                    return;
                }
                // Asks for curpage + 1 as text. For example, curpage 3 sends "4".
                mRequests.add(Api.getRetrofit().deallist (Api.getServerUrl() + "accountHoust/" + id, (curpage + 1) + "", pageSize).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BasePageDataListModel<DealHistoryBean>>(getActivity()) {
                            @Override
                            public void onNext(BasePageDataListModel<DealHistoryBean> dealHistoryBeanBasePageDataListModel) {
                                super.onNext(dealHistoryBeanBasePageDataListModel);
                                if (dealHistoryBeanBasePageDataListModel.getApi_data() != null) {
                                    if (dealHistoryBeanBasePageDataListModel.getApi_data().size() > 0) {
                                        //没到最后一页

                                        curpage = dealHistoryBeanBasePageDataListModel.getApi_page().getCurPage();
                                        // curpage now takes the page number the server reported.
                                        // The new rows go into the list the adapter already holds,
                                        // and notifyDataSetChanged refreshes the list view.
                                        for (int i = 0; i < dealHistoryBeanBasePageDataListModel.getApi_data().size(); i++) {
                                            data.add(dealHistoryBeanBasePageDataListModel.getApi_data().get(i));
                                        }
                                        dealHistoryAdapter.notifyDataSetChanged();
                                    } else {
                                        //没有更多
                                        customerrefresh.stopLoadMore();
                                        // An empty page is treated as the end of paging: the
                                        // footer stops and the no-more text is shown for 2000 ms.
                                        // curpage keeps its value.
                                        nomoretext.setVisibility(View.VISIBLE);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The text is hidden only if it is still visible. If
                                                    // the view was unbound during the delay, the
                                                    // resulting exception is caught and logged.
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
                                    // Same handling as an empty page when the reply carries no
                                    // list at all.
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
                                // Stopping the footer here and on completion ends it for every
                                // load-more request. onNext stops it only on an empty or null
                                // page.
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
     * Unsubscribes all pending requests so that late replies skip the released views. clear keeps
     * mRequests usable for later requests.
     */
    @Override
    protected void releaseResource() {
        super.releaseResource();
        mRequests.clear();
    }

    /**
     * Page-1 load used at start-up. It resets curpage, replaces data and installs a new adapter,
     * as the pull-down handler does. Only onNext is overridden, so failures are left to
     * BaseSubscriber, and no refresh control is stopped because none was started.
     */
    private void getDealHistory(String id) {
        mRequests.add(Api.getRetrofit().deallist(Api.getServerUrl() + "accountHoust/" + id, "1", pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BasePageDataListModel<DealHistoryBean>>(getActivity()) {
                    @Override
                    public void onNext(BasePageDataListModel<DealHistoryBean> dealHistoryBeanBasePageDataListModel) {
                        super.onNext(dealHistoryBeanBasePageDataListModel);
                        curpage = 1;
                        data = new ArrayList<>();
                        data.clear();
                        if (dealHistoryBeanBasePageDataListModel.getApi_data() != null) {
                            data = dealHistoryBeanBasePageDataListModel.getApi_data();
                        }

                        // The empty view shows whenever the installed list has no rows, including
                        // when the reply had no list.
                        if (data.size()==0){
                          emptyview.setVisibility(View.VISIBLE);
                        }else {
                            emptyview.setVisibility(View.GONE);
                        }
                        dealHistoryAdapter = new DealHistoryAdapter(getActivity(), data);

                        deallist.setAdapter(dealHistoryAdapter);
                    }
                }));
    }
}
