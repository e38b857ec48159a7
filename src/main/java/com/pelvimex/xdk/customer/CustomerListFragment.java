/*
 * Shows one tab of a paged customer list. initView reads the tab index from the arguments,
 * subscribes to bus events and loads page 1 through Api.getRetrofit().customerlist. Each page-1
 * reply replaces listdata and builds a new adapter. Page 1 is reloaded on several triggers: filter
 * events, which also write the filter into CustomerActivity's static fields; a CUSTOMERREFRESH2
 * event while this tab is the selected page; search events, which set the key; any String event;
 * and pull-down. Pull-up asks for page curpage + 1 and appends that page to listdata. Every
 * request and bus registration is added to mSubscribe, which releaseResource clears.
 */
package com.pelvimex.xdk.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.CustomerListAdapter;
import com.pelvimex.xdk.application.MyApp;
import com.pelvimex.xdk.base.BaseFragment;
import com.pelvimex.xdk.bean.CustomerListBean;
import com.pelvimex.xdk.bean.FilterStatusBean;
import com.pelvimex.xdk.bean.SearchBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BasePageDataListModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.temp.TempChatActivity;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.CustomerXRefreshHeader;
import com.pelvimex.xdk.widget.XRefreshViewFooter2;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 客户管理中包含的list列表
 */
public class CustomerListFragment extends BaseFragment {


    /**
     * Filled by the generated ViewBinder from the layout, not by this class; the other three bound
     * fields work the same way.
     */
    @Bind(R.id.customerlistview)
    ListView customerlistview;
    @Bind(R.id.customerrefresh)
    XRefreshView customerrefresh;
    @Bind(R.id.nomoretext)
    TextView nomoretext;
    @Bind(R.id.empty_view)
    View emptyview;
    /**
     * Tab index from the arguments, -1 until initView reads it. It is sent as the list argument of
     * every customerlist request and compared with CustomerActivity.onPageSelected for refresh
     * events.
     */
    private int position = -1;
    /**
     * Null until the first page-1 reply arrives, then replaced on every page-1 reply; onLoadMore
     * tests it for null.
     */
    private CustomerListAdapter adapter;
    /**
     * Page number of the last page loaded. Every page-1 reply resets it to 1, and a non-empty
     * load-more reply sets it to the server's current page.
     */
    private int curpage = 1;


    /**
     * Search text sent with every request. It starts empty and is set only by SearchBean events,
     * so later refreshes and load-more requests keep the last key.
     */
    private String searckKey = "";
    /**
     * Rows behind the current adapter. Each page-1 reply puts a new list here and load-more
     * appends to it. Row clicks index into whatever list this field holds when the click happens.
     */
    private List<CustomerListBean> listdata;
    /**
     * Rows per page, sent as a string like the page number.
     */
    private String pageSize = "10";
    /**
     * Holds every subscription this fragment makes so that releaseResource can drop them together.
     */
    private CompositeSubscription mSubscribe = new CompositeSubscription();

    public CustomerListFragment() {
    }

    /**
     * Stores the tab index under "position", where initView reads it back. For example,
     * newInstance(2) gives a fragment that requests list 2 and reloads on a CUSTOMERREFRESH2 event
     * only while CustomerActivity.onPageSelected is 2.
     */
    public static CustomerListFragment newInstance(int position) {
        CustomerListFragment f = new CustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customerlist;
    }

    /**
     * Only logs the change; showing or hiding the fragment does not reload the list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("ceshi", "onHiddenChanged:" + hidden);
    }

    @Override
    protected void initOperation() {
    }

    @Override
    protected void initView(View view) {
        // Needs the arguments set by newInstance, because getArguments() is null on a fragment
        // made with the bare constructor.
        position = getArguments().getInt("position");


        // 过滤界面事件
        mSubscribe.add(RxBus.getInstance()
                .toObserverable(FilterStatusBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FilterStatusBean>() {
                    @Override
                    public void call(FilterStatusBean filterStatusBean) {
                        CustomerActivity.projectId = filterStatusBean.getProjectlist();
                        CustomerActivity.sex = filterStatusBean.getSexlist();
                        CustomerActivity.ageType = filterStatusBean.getAgelist();
                        CustomerActivity.level = filterStatusBean.getLevellist();
                        // Catches exceptions thrown while the request is built and subscribed; a
                        // failure of the reply itself goes to onError instead.
                        try {
                            // Page "1" is requested, so the reply replaces the list rather than
                            // extending it.
                            mSubscribe.add(Api.getRetrofit()
                                    .customerlist("1", pageSize, searckKey, position, CustomerActivity.ageType,
                                            CustomerActivity.projectId, CustomerActivity.sex, CustomerActivity.level)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<BasePageDataListModel<CustomerListBean>>(getActivity()) {
                                        @Override
                                        public void onNext(BasePageDataListModel<CustomerListBean> customerListBeanBasePageDataModel) {
                                            super.onNext(customerListBeanBasePageDataModel);
                                            // Resetting curpage makes the next pull-up ask for
                                            // page 2.
                                            curpage = 1;
                                            // A fresh list goes to the new adapter below. The old
                                            // list and old adapter are dropped, not updated.
                                            listdata = new ArrayList<>();
                                            listdata.clear();
                                            // A reply without a list leaves listdata empty, so the
                                            // empty view shows.
                                            if (customerListBeanBasePageDataModel.getApi_data() != null) {
                                                listdata.addAll(customerListBeanBasePageDataModel.getApi_data());
                                            }
                                            if (listdata.size() == 0) {
                                                // emptyview is null once unbind has run; replies are
                                                // released before that.
                                                if (emptyview != null) {
                                                    emptyview.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                if (emptyview != null) {
                                                    emptyview.setVisibility(View.GONE);
                                                }
                                            }
                                            // A new adapter is built on each page-1 reply and then
                                            // set on the list view.
                                            adapter = new CustomerListAdapter(getActivity(), listdata);
                                            // Choosing a row opens TempChatActivity with no
                                            // extras, whichever row was chosen.
                                            adapter.setonChoose(new CustomerListAdapter.OnClickCallBack() {
                                                @Override
                                                public void onChoose(int position) {
                                                    startActivity(new Intent(getActivity(),TempChatActivity.class));
                                                }
                                            });
                                            customerlistview.setAdapter(adapter);
                                            // A row click sends that row's id under "id" to
                                            // CustomerDetailAcitivty. The row position is taken as
                                            // an index into listdata.
                                            customerlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView,
                                                                        View view, int position, long l) {
                                                    Intent intent = new Intent(getActivity(), CustomerDetailAcitivty.class);
                                                    intent.putExtra("id", listdata.get(position).getId());
                                                    startActivity(intent);

                                                }
                                            });
                                        }

                                        // A failed filter reload is logged and shown to the user
                                        // as a short toast; the list keeps its old rows.
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            Log.i("ceshi", "onError:" + e.getMessage());
                                            ToastUtils.showToastShort("获取数据失败，请重试");
                                        }
                                    }));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        //注册tab切换事件
        mSubscribe.add(RxBus.getInstance()
                .toObserverable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer i) {
                        if (i == MyApp.CUSTOMERREFRESH2) {
                            if (position == CustomerActivity.onPageSelected) {


                                // Build-time exceptions are caught and printed, as in the filter
                                // handler.
                                try {
                                    // Same page-1 request as the filter handler, sent with the
                                    // filter values and search key currently stored.
                                    mSubscribe.add(Api.getRetrofit()
                                            .customerlist("1", pageSize, searckKey, position, CustomerActivity.ageType,
                                                    CustomerActivity.projectId, CustomerActivity.sex, CustomerActivity.level)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new BaseSubscriber<BasePageDataListModel<CustomerListBean>>(getActivity()) {
                                                @Override
                                                public void onNext(BasePageDataListModel<CustomerListBean> customerListBeanBasePageDataModel) {
                                                    super.onNext(customerListBeanBasePageDataModel);
                                                    curpage = 1;
                                                    listdata = new ArrayList<>();
                                                    listdata.clear();
                                                    if (customerListBeanBasePageDataModel.getApi_data() != null) {
                                                        listdata.addAll(customerListBeanBasePageDataModel.getApi_data());
                                                    }
                                                    if (listdata.size() == 0) {
                                                        if (emptyview != null) {
                                                            emptyview.setVisibility(View.VISIBLE);
                                                        }
                                                    } else {
                                                        if (emptyview != null) {
                                                            emptyview.setVisibility(View.GONE);
                                                        }
                                                    }
                                                    adapter = new CustomerListAdapter(getActivity(), listdata);
                                                    adapter.setonChoose(new CustomerListAdapter.OnClickCallBack() {
                                                        @Override
                                                        public void onChoose(int position) {
                                                            startActivity(new Intent(getActivity(),TempChatActivity.class));

                                                        }
                                                    });
                                                    customerlistview.setAdapter(adapter);
                                                    customerlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> adapterView,
                                                                                View view, int position, long l) {
                                                            Intent intent = new Intent(getActivity(), CustomerDetailAcitivty.class);
                                                            intent.putExtra("id", listdata.get(position).getId());
                                                            startActivity(intent);

                                                        }
                                                    });
                                                }

                                                // Unlike the filter handler, a failure here shows no
                                                // toast of its own; only the base subscriber's
                                                // handling runs.
                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);

                                                }
                                            }));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }));

        // 搜索事件
        mSubscribe.add(RxBus.getInstance()
                .toObserverable(SearchBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SearchBean>() {
                    @Override
                    public void call(SearchBean searchBean) {
                        searckKey = searchBean.getSearchKey();

                        // This request is not wrapped in a try block, unlike those of the filter
                        // and tab handlers.
                        mSubscribe.add(Api.getRetrofit()
                                .customerlist("1", pageSize, searckKey, position, CustomerActivity.ageType,
                                        CustomerActivity.projectId, CustomerActivity.sex, CustomerActivity.level)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<BasePageDataListModel<CustomerListBean>>(getActivity()) {
                                    // Handles the reply like the other page-1 handlers: reset
                                    // curpage, new list, empty view, new adapter, and click
                                    // listeners.
                                    @Override
                                    public void onNext(BasePageDataListModel<CustomerListBean> customerListBeanBasePageDataModel) {
                                        super.onNext(customerListBeanBasePageDataModel);
                                        curpage = 1;
                                        listdata = new ArrayList<>();
                                        listdata.clear();
                                        if (customerListBeanBasePageDataModel.getApi_data() != null) {
                                            listdata.addAll(customerListBeanBasePageDataModel.getApi_data());
                                        }
                                        if (listdata.size() == 0) {
                                            if (emptyview != null) {
                                                emptyview.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            if (emptyview != null) {
                                                emptyview.setVisibility(View.GONE);
                                            }
                                        }
                                        adapter = new CustomerListAdapter(getActivity(), listdata);
                                        adapter.setonChoose(new CustomerListAdapter.OnClickCallBack() {
                                            @Override
                                            public void onChoose(int position) {
                                                startActivity(new Intent(getActivity(),TempChatActivity.class));


                                            }
                                        });
                                        customerlistview.setAdapter(adapter);
                                        customerlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView,
                                                                    View view, int position, long l) {
                                                Intent intent = new Intent(getActivity(), CustomerDetailAcitivty.class);
                                                intent.putExtra("id", listdata.get(position).getId());
                                                startActivity(intent);

                                            }
                                        });
                                    }
                                }));
                    }
                }));
        // 网络获取数据
        mSubscribe.add(Api.getRetrofit()
                .customerlist("1", pageSize, searckKey, position, CustomerActivity.ageType,
                        CustomerActivity.projectId, CustomerActivity.sex, CustomerActivity.level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BasePageDataListModel<CustomerListBean>>(getActivity()) {
                    @Override
                    public void onNext(BasePageDataListModel<CustomerListBean> customerListBeanBasePageDataModel) {
                        super.onNext(customerListBeanBasePageDataModel);
                        curpage = 1;
                        listdata = new ArrayList<>();
                        listdata.clear();
                        if (customerListBeanBasePageDataModel.getApi_data() != null) {
                            listdata.addAll(customerListBeanBasePageDataModel.getApi_data());
                        }
                        if (listdata.size() == 0) {
                            if (emptyview != null) {
                                emptyview.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (emptyview != null) {
                                emptyview.setVisibility(View.GONE);
                            }
                        }
                        adapter = new CustomerListAdapter(getActivity(), listdata);
                        adapter.setonChoose(new CustomerListAdapter.OnClickCallBack() {
                            @Override
                            public void onChoose(int position) {
                                startActivity(new Intent(getActivity(),TempChatActivity.class));

                            }
                        });
                        customerlistview.setAdapter(adapter);
                        customerlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView,
                                                    View view, int position, long l) {
                                Intent intent = new Intent(getActivity(), CustomerDetailAcitivty.class);
                                intent.putExtra("id", listdata.get(position).getId());
                                startActivity(intent);

                            }
                        });
                        // Asks the newly set adapter to redraw; only this initial load does so
                        // after setAdapter.
                        adapter.notifyDataSetChanged();

                    }
                }));

        // Any String posted on the bus triggers a quiet reload through refreshData. The string is
        // only logged.
        mSubscribe.add(RxBus.getInstance()
                .toObserverable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        Log.e("update_unreadmessage", "call: " + s);
                        refreshData();
                    }
                }));


        // 网络刷新数据
        customerrefresh.setPullRefreshEnable(true);
        customerrefresh.setPullLoadEnable(true);
        customerrefresh.setAutoRefresh(false);
        // Custom header and footer views, both built with the host activity.
        customerrefresh.setCustomHeaderView(new CustomerXRefreshHeader(getActivity()));
        customerrefresh.setCustomFooterView(new XRefreshViewFooter2(getActivity()));
        customerrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                refreshData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Without a first page (still loading or failed) there is nothing to add to; pulling
                // down loads it again.
                if (adapter == null) {
                    customerrefresh.stopLoadMore();
                    return;
                }
                // The page expression is evaluated left to right, so the number is added before
                // the string conversion. With curpage 1, the expression becomes 1 + 1 = 2 and then
                // "2", not "11".
                mSubscribe.add(Api.getRetrofit()
                        .customerlist(curpage + 1 + "", pageSize, searckKey, position, CustomerActivity.ageType,
                                CustomerActivity.projectId, CustomerActivity.sex, CustomerActivity.level)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BasePageDataListModel<CustomerListBean>>(getActivity()) {

                            @Override
                            public void onNext(BasePageDataListModel<CustomerListBean> customerListBeanBasePageDataModel) {
                                super.onNext(customerListBeanBasePageDataModel);
                                // A reply with a null list is treated like an empty page: loading
                                // stops and the "no more" text is shown.
                                if (customerListBeanBasePageDataModel.getApi_data() != null) {
                                    if (customerListBeanBasePageDataModel.getApi_data().size() > 0) {
                                        // curpage comes from the server's page info rather than a
                                        // local increment. A request for "3" that comes back with
                                        // curPage 3 makes the next pull-up ask for "4".
                                        curpage = customerListBeanBasePageDataModel.getApi_page().getCurPage();
                                        for (int i = 0; i < customerListBeanBasePageDataModel.getApi_data().size(); i++) {
                                            // The rows go into listdata, the list given to the
                                            // current adapter and the one that item clicks index
                                            // into.
                                            listdata.add(customerListBeanBasePageDataModel.getApi_data().get(i));
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page ends loading and shows nomoretext for 2000
                                        // ms. The Handler is created in onNext, which runs on the
                                        // main thread, so the hide also runs there.
                                        customerrefresh.stopLoadMore();
                                        nomoretext.setVisibility(View.VISIBLE);
                                        new Handler().postDelayed(new Runnable() {//设置2秒后执行
                                            @Override
                                            public void run() {
                                                try {
                                                    // Hides the text only if it is still visible. The
                                                    // try block catches any exception raised when the
                                                    // delayed task runs.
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
                                    // Same "no more" handling as for an empty page.
                                    customerrefresh.stopLoadMore();
                                    nomoretext.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {//设置2秒后执行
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

                            // On failure only the footer stops. curpage is unchanged, so the next
                            // pull-up asks for the same page again.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                customerrefresh.stopLoadMore();
                            }


                            // Stopping on completion as well covers the path where onNext appended
                            // rows without stopping the footer.
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                customerrefresh.stopLoadMore();
                            }
                        }));

            }

            // Only the base behaviour runs on release.
            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);

            }
        });


    }


    /**
     * Reloads page 1 with the current key and filter and handles the reply like the other page-1
     * handlers. It passes false as BaseSubscriber's second argument, which the other page-1
     * requests do not. It is called by pull-down and by String bus events, and it ends the
     * pull-down animation whether the request completes or fails.
     */
    private void refreshData() {
        mSubscribe.add(Api.getRetrofit()
                .customerlist("1", pageSize, searckKey, position, CustomerActivity.ageType,
                        CustomerActivity.projectId, CustomerActivity.sex, CustomerActivity.level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BasePageDataListModel<CustomerListBean>>(getActivity(), false) {
                    @Override
                    public void onNext(BasePageDataListModel<CustomerListBean> customerListBeanBasePageDataModel) {
                        super.onNext(customerListBeanBasePageDataModel);
                        curpage = 1;
                        listdata = new ArrayList<>();
                        listdata.clear();
                        if (customerListBeanBasePageDataModel.getApi_data() != null) {
                            listdata.addAll(customerListBeanBasePageDataModel.getApi_data());
                        }
                        if (listdata.size() == 0) {
                            if (emptyview != null) {
                                emptyview.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (emptyview != null) {
                                emptyview.setVisibility(View.GONE);
                            }
                        }
                        adapter = new CustomerListAdapter(getActivity(), listdata);
                        adapter.setonChoose(new CustomerListAdapter.OnClickCallBack() {
                            @Override
                            public void onChoose(int position) {
                                startActivity(new Intent(getActivity(),TempChatActivity.class));

                            }
                        });
                        customerlistview.setAdapter(adapter);
                        customerlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView,
                                                    View view, int position, long l) {
                                Intent intent = new Intent(getActivity(), CustomerDetailAcitivty.class);
                                intent.putExtra("id", listdata.get(position).getId());
                                startActivity(intent);

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends the pull-down animation even when the request fails.
                        customerrefresh.stopRefresh();
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the pull-down animation once the reply has been handled.
                        customerrefresh.stopRefresh();
                    }
                }));
    }
    /**
     * Runs the base class's release and then drops every subscription this fragment made.
     */
    @Override
    protected void releaseResource() {
        super.releaseResource();

        // mSubscribe holds every bus registration and list request made by this view; clear()
        // releases them all and leaves it usable should the view be built again.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.clear();
        }
    }


}
