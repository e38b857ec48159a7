/*
 * Shows one paged list of house entries for a single schedule value read from the fragment's
 * arguments. initView sets up the pull-to-refresh view, subscribes to RefreshHouseBean bus events
 * and loads page 1. getHouseList and the pull-down handler both replace the list and adapter with
 * a fresh page 1, while the pull-up handler appends the next page to the same list. curpage,
 * houseInfoList and houseInfoAdapter are shared by these callbacks, and every reply is handled on
 * the main thread. releaseResource ends the bus subscription and the requests still in flight.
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
import com.pelvimex.xdk.adapter.HouseInfoAdapter;
import com.pelvimex.xdk.base.BaseFragment;
import com.pelvimex.xdk.bean.HouseInfoBean;
import com.pelvimex.xdk.bean.RefreshHouseBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BasePageDataListModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.CustomerXRefreshHeader;
import com.pelvimex.xdk.widget.XRefreshViewFooter2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HouseInfoFragment extends BaseFragment {

    @Bind(R.id.houseinfolist)
    ListView houseinfolist;
    @Bind(R.id.customerrefresh)
    XRefreshView customerrefresh;
    @Bind(R.id.nomoretext)
    TextView nomoretext;
    @Bind(R.id.empty_view)
    View emptyview;
    /**
     * Number of the last page held in houseInfoList. Each page-1 load resets it to 1, and a
     * non-empty load-more reply sets it to the page the server reports.
     */
    private int curpage = 1;
    /**
     * Sent as the page-size parameter of every request, as a string.
     */
    private String pagesize = "10";
    /**
     * Copied from the "schedule" argument in initView. It is sent with each request and compared
     * with the position of bus events.
     */
    private int schedule;
    /**
     * Bus subscription made in initView and ended in releaseResource.
     */
    private Subscription mSubscribe;
    /**
     * List shown by houseInfoAdapter. Page-1 loads replace it, usually with the server's own list
     * object, and load-more appends to whichever list is current, so the list and the adapter have
     * to be replaced together.
     */
    List<HouseInfoBean> houseInfoList;
    HouseInfoAdapter houseInfoAdapter;
    /**
     * Page requests in flight, ended when the view is released so that no late reply reaches
     * its unbound views.
     */
    private CompositeSubscription mRequests = new CompositeSubscription();

    /**
     * Stores status under "schedule", the key initView reads back. initView calls getArguments()
     * directly, so a fragment made without these arguments fails there.
     */
    public static HouseInfoFragment newInstance(int status) {
        HouseInfoFragment f = new HouseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("schedule", status);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initOperation() {

    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_buyhouse;
    }

    @Override
    protected void initView(View view) {
        schedule = getArguments().getInt("schedule");
        customerrefresh.setPullRefreshEnable(true);
        customerrefresh.setPullLoadEnable(true);
        // Automatic refresh is off; the first page is fetched instead by the getHouseList call at
        // the end of this method.
        customerrefresh.setAutoRefresh(false);
        customerrefresh.setCustomHeaderView(new CustomerXRefreshHeader(getActivity()));
        customerrefresh.setCustomFooterView(new XRefreshViewFooter2(getActivity()));
        // Reloads page 1 whenever a RefreshHouseBean is posted whose position equals this
        // fragment's schedule; other positions are ignored, so several fragments can share the bus
        // and only the matching one reloads. Delivery is moved to the main thread because the
        // reload touches views.
        mSubscribe = RxBus.getInstance().toObserverable(RefreshHouseBean.class).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<RefreshHouseBean>() {
                    @Override
                    public void call(RefreshHouseBean refreshHouseBean) {
                        if (refreshHouseBean.getPosition() == schedule) {
                            getHouseList();
                        }
                    }
                });
        // Pull-down reloads page 1 and replaces the list, while pull-up appends the next page.
        // Each request is added to mRequests so that releaseResource can end it.
        customerrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                //下拉刷新
                mRequests.add(Api.getRetrofit().getBuyList(Api.getServerUrl() + "order/", "1", pagesize,
                        schedule).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new BaseSubscriber<BasePageDataListModel<HouseInfoBean>>(getActivity()) {
                            @Override
                            public void onNext(BasePageDataListModel<HouseInfoBean> houseInfoBeanBasePageDataListModel) {
                                super.onNext(houseInfoBeanBasePageDataListModel);
                                // A fresh page 1 restarts paging, so a later load-more asks for
                                // page 2.
                                curpage = 1;
                                // Starts from an empty list so that the null-data branch below
                                // still has a list to build an empty adapter on.
                                houseInfoList = new ArrayList<>();
                                if (houseInfoBeanBasePageDataListModel.getApi_data() != null) {
                                    houseInfoList = houseInfoBeanBasePageDataListModel.getApi_data();
                                    if (houseInfoList.size() == 0) {
                                        emptyview.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyview.setVisibility(View.GONE);
                                    }
                                    // A new adapter is set rather than notifying the old one,
                                    // because houseInfoList now refers to a different list object.
                                    houseInfoAdapter = new HouseInfoAdapter(getActivity(),houseInfoList);
                                    houseinfolist.setAdapter(houseInfoAdapter);

                                } else {
                                    // With no data the screen is cleared: an empty adapter is set
                                    // and the empty view is shown.
                                    if (houseInfoList.size() > 0) {
                                        houseInfoList.clear();
                                    }
                                    if (houseInfoList.size() == 0) {
                                        emptyview.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyview.setVisibility(View.GONE);
                                    }
                                    houseInfoAdapter = new HouseInfoAdapter(getActivity(),houseInfoList);
                                    houseinfolist.setAdapter(houseInfoAdapter);

                                }

                            }


                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The header is stopped on error as well as on completion;
                                // otherwise the refresh animation keeps running.
                                customerrefresh.stopRefresh();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                customerrefresh.stopRefresh();
                            }
                        }));
            }

            // Asks for the page after curpage, e.g. "2" after a fresh page-1 load. Before page 1
            // is shown there is nothing to add to, so the footer just stops.
            @Override
            public void onLoadMore(boolean isSilence) {
                //上拉加载
                if (houseInfoAdapter == null) {
                    customerrefresh.stopLoadMore();
                    return;
                }
                // curpage + 1 is added as ints before the string is joined, because + works left
                // to right. With curpage at 3 the page sent is "4", not "31".
                mRequests.add(Api.getRetrofit().getBuyList(Api.getServerUrl() + "order/", curpage + 1 + "",
                        pagesize, schedule).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new BaseSubscriber<BasePageDataListModel<HouseInfoBean>>(getActivity()) {
                            @Override
                            public void onNext(BasePageDataListModel<HouseInfoBean>
                                                       houseInfoBeanBasePageDataListModel) {
                                super.onNext(houseInfoBeanBasePageDataListModel);
                                if (houseInfoBeanBasePageDataListModel.getApi_data() != null) {
                                    // An empty or null page marks the end of the data. The footer
                                    // stops and nomoretext shows for 2000 ms, while curpage stays
                                    // unchanged, so the next pull asks for the same page again.
                                    if (houseInfoBeanBasePageDataListModel.getApi_data().size() > 0) {
                                        // curpage follows the page number the server reports
                                        // rather than counting up locally; for example, a reply
                                        // for page 2 sets it to 2.
                                        curpage = houseInfoBeanBasePageDataListModel.getApi_page().
                                                getCurPage();
                                        for (int i = 0; i < houseInfoBeanBasePageDataListModel.getApi_data().
                                                size(); i++) {
                                            houseInfoList.add(houseInfoBeanBasePageDataListModel.getApi_data().
                                                    get(i));
                                        }
                                        // The adapter already holds houseInfoList, so appending
                                        // and notifying is enough and no new adapter is set.
                                        houseInfoAdapter.notifyDataSetChanged();
                                    } else {
                                        customerrefresh.stopLoadMore();
                                        nomoretext.setVisibility(View.VISIBLE);
                                        // The Handler is created while onNext runs on the main
                                        // thread, so the hide runs on that thread 2000 ms later.
                                        // It only hides the text if the text is still visible.
                                        new Handler().postDelayed(
                                                new Runnable() {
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
                                    // A reply without data is handled the same way as an empty
                                    // page.
                                    customerrefresh.stopLoadMore();
                                    nomoretext.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(
                                            new Runnable() {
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
                                // The footer is stopped on error too, so the load-more spinner
                                // does not keep running.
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
        // First load of page 1, made once the listeners are in place.
        getHouseList();
    }

    /**
     * Loads page 1 for schedule and replaces the list and adapter the same way the pull-down
     * handler does. It serves the first load and bus events, and it does not touch the refresh
     * header, so nothing here stops a pull animation.
     */
    private void getHouseList() {

        mRequests.add(Api.getRetrofit().getBuyList(Api.getServerUrl() + "order/", 1 + "", pagesize,
                schedule).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<BasePageDataListModel<HouseInfoBean>>(getActivity()) {
                    @Override
                    public void onNext(BasePageDataListModel<HouseInfoBean> houseInfoBeanBasePageDataListModel) {
                        super.onNext(houseInfoBeanBasePageDataListModel);
                        curpage = 1;
                        houseInfoList = new ArrayList<>();
                        if (houseInfoBeanBasePageDataListModel.getApi_data() != null) {
                            houseInfoList = houseInfoBeanBasePageDataListModel.getApi_data();
                            if (houseInfoList.size() == 0) {
                                emptyview.setVisibility(View.VISIBLE);
                            } else {
                                emptyview.setVisibility(View.GONE);
                            }
                            houseInfoAdapter = new HouseInfoAdapter(getActivity(), houseInfoList);
                            houseinfolist.setAdapter(houseInfoAdapter);
                        } else {
                            if (houseInfoList.size() > 0) {
                                houseInfoList.clear();
                            }
                            if (houseInfoList.size() == 0) {
                                emptyview.setVisibility(View.VISIBLE);
                            } else {
                                emptyview.setVisibility(View.GONE);
                            }
                            houseInfoAdapter = new HouseInfoAdapter(getActivity(), houseInfoList);
                            houseinfolist.setAdapter(houseInfoAdapter);

                        }

                    }
                }));
    }


    @Override
    protected void releaseResource() {
        super.releaseResource();
        // Stops bus events and page replies reaching this fragment after release. The check
        // skips a subscription that has already ended.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        // clear() ends every request but leaves the CompositeSubscription usable. After
        // unsubscribe(), by contrast, any request added later would be ended at once.
        mRequests.clear();
    }
}
