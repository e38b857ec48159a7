/*
 * Shows a paged list of purchase records for the id passed in the launching Intent, with
 * pull-to-refresh and pull-up paging. initView reads the id, sets up the title bar and the refresh
 * view, installs a listener and then loads page 1 through getHouseList. A pull-down reloads page 1
 * and replaces the adapter, while a pull-up asks for the page after curpage and appends to
 * houseInfoList. Every request runs on the io scheduler, delivers on the main thread and is kept
 * in mRequests, which releaseResource clears; the add button opens AddHouseActivity with the same
 * id.
 */
package com.pelvimex.xdk.customer;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.HouseInfoAdapter;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.HouseInfoBean;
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

public class HouseInfoActivity extends BaseActivity {


    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.houseinfolist)
    ListView houseinfolist;
    @Bind(R.id.customerrefresh)
    XRefreshView customerrefresh;
    @Bind(R.id.nomoretext)
    TextView nomoretext;
    @Bind(R.id.empty_view)
    View emptyview;
    /**
     * Null until the first page arrives; onLoadMore uses that to tell whether there is a list to
     * append to.
     */
    HouseInfoAdapter houseInfoAdapter;
    /**
     * The list handed to the adapter's constructor; load-more appends into it and then notifies
     * the adapter.
     */
    List<HouseInfoBean> houseInfoList;
    private String id;
    /**
     * Number of the last page merged into the list: reset to 1 whenever page 1 loads, and set from
     * the server's reported page after each non-empty load-more.
     */
    private int curpage = 1;
    /**
     * Sent as a string in each request, like the page number.
     */
    private String pagesize = "10";
    /**
     * Page requests in flight, ended when the screen is released so that no late reply reaches
     * its unbound views.
     */
    private CompositeSubscription mRequests = new CompositeSubscription();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_houseinfo;
    }

    @Override
    protected void initView() {
        // Builds every request URL as the server URL plus "order/" plus this id, and is forwarded
        // to AddHouseActivity.
        id = getIntent().getStringExtra("id");
        title.setText("购房信息");
        rightText.setText("添加");
        rightText.setVisibility(View.VISIBLE);
        customerrefresh.setPullRefreshEnable(true);
        customerrefresh.setPullLoadEnable(true);
        // Auto refresh is off; the first page comes from the getHouseList call at the end of this
        // method.
        customerrefresh.setAutoRefresh(false);
        customerrefresh.setCustomHeaderView(new CustomerXRefreshHeader(HouseInfoActivity.this)); // 自定义header
        customerrefresh.setCustomFooterView(new XRefreshViewFooter2(HouseInfoActivity.this));
        customerrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mRequests.add(Api.getRetrofit()
                        .getBuyList(Api.getServerUrl() + "order/" + id, "1", pagesize, 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BasePageDataListModel<HouseInfoBean>>(HouseInfoActivity.this) {
                            @Override
                            public void onNext(BasePageDataListModel<HouseInfoBean> houseInfoBeanBasePageDataListModel) {
                                super.onNext(houseInfoBeanBasePageDataListModel);
                                // Page 1 replaces the whole list, so the page counter starts over
                                // and a fresh adapter is bound instead of notifying the old one.
                                curpage = 1;
                                houseInfoList = new ArrayList<>();
                                // A null list keeps the empty one, so the empty view shows.
                                if (houseInfoBeanBasePageDataListModel.getApi_data() != null) {
                                    houseInfoList = houseInfoBeanBasePageDataListModel.getApi_data();
                                }
                                if (houseInfoList.size() == 0) {
                                    emptyview.setVisibility(View.VISIBLE);
                                } else {
                                    emptyview.setVisibility(View.GONE);
                                }
                                houseInfoAdapter = new HouseInfoAdapter(HouseInfoActivity.this, houseInfoList);
                                houseinfolist.setAdapter(houseInfoAdapter);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Both error and completion stop the pull-down indicator, so it
                                // ends whether or not the request succeeds.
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
                // Before page 1 is shown there is nothing to add to, so the footer just stops.
                if (houseInfoAdapter == null) {
                    customerrefresh.stopLoadMore();
                    return;
                }
                // The page number is built as curpage + 1 + "": the integers add before the string
                // is joined, so with curpage 1 the request asks for page "2", not "11".
                mRequests.add(Api.getRetrofit()
                        .getBuyList(Api.getServerUrl() + "order/" + id, curpage + 1 + "", pagesize, 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BasePageDataListModel<HouseInfoBean>>(HouseInfoActivity.this) {
                            @Override
                            public void onNext(BasePageDataListModel<HouseInfoBean> houseInfoBeanBasePageDataListModel) {
                                super.onNext(houseInfoBeanBasePageDataListModel);
                                if (houseInfoBeanBasePageDataListModel.getApi_data() != null) {
                                    if (houseInfoBeanBasePageDataListModel.getApi_data().size() > 0) {
                                        // curpage follows the page number the server reports
                                        // instead of being incremented here, so the next pull-up
                                        // asks for the page after that one.
                                        curpage = houseInfoBeanBasePageDataListModel.getApi_page().getCurPage();
                                        for (int i = 0; i < houseInfoBeanBasePageDataListModel.getApi_data().size(); i++) {
                                            houseInfoList.add(houseInfoBeanBasePageDataListModel.getApi_data().get(i));
                                        }
                                        // Tells the adapter to redraw after the rows were appended
                                        // to houseInfoList.
                                        houseInfoAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page is taken as the end of the data: curpage
                                        // stays unchanged, the footer stops and the no-more label
                                        // appears.
                                        customerrefresh.stopLoadMore();
                                        nomoretext.setVisibility(View.VISIBLE);
                                        // The Handler is created on the main thread, where results
                                        // are observed, and hides the label 2000 ms later unless
                                        // it is already hidden.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (nomoretext.getVisibility() == View.VISIBLE) {
                                                        nomoretext.setVisibility(View.GONE);
                                                    }
                                                } catch (Exception E) {
                                                    E.printStackTrace();
                                                }
                                            }
                                        }, 2000);
                                    }
                                } else {
                                    // A null data list is handled the same way as an empty page.
                                    customerrefresh.stopLoadMore();
                                    nomoretext.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (nomoretext.getVisibility() == View.VISIBLE) {
                                                    nomoretext.setVisibility(View.GONE);
                                                }
                                            } catch (Exception E) {
                                                E.printStackTrace();
                                            }
                                        }
                                    }, 2000);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Either outcome stops the pull-up footer; on the no-more path
                                // stopLoadMore has already been called above.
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
        // Loads page 1 once the listener is installed.
        getHouseList();
    }

    /**
     * Loads page 1 the same way a pull-down does, resetting curpage and binding a new adapter, but
     * leaves the refresh indicator alone because no pull started it.
     */
    private void getHouseList() {
        mRequests.add(Api.getRetrofit()
                .getBuyList(Api.getServerUrl() + "order/" + id, "1", pagesize, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BasePageDataListModel<HouseInfoBean>>(this) {
                    @Override
                    public void onNext(BasePageDataListModel<HouseInfoBean> houseInfoBeanBasePageDataListModel) {
                        super.onNext(houseInfoBeanBasePageDataListModel);
                        curpage = 1;
                        houseInfoList = new ArrayList<>();
                        if (houseInfoBeanBasePageDataListModel.getApi_data() != null) {
                            houseInfoList = houseInfoBeanBasePageDataListModel.getApi_data();
                        }
                        if (houseInfoList.size() == 0) {
                            emptyview.setVisibility(View.VISIBLE);
                        } else {
                            emptyview.setVisibility(View.GONE);
                        }
                        houseInfoAdapter = new HouseInfoAdapter(HouseInfoActivity.this, houseInfoList);
                        houseinfolist.setAdapter(houseInfoAdapter);
                    }
                }));
    }

    @Override
    protected void releaseResource() {
        super.releaseResource();
        // CompositeSubscription.clear unsubscribes the pending requests while leaving the
        // composite open for further adds.
        mRequests.clear();
    }

    @OnClick({R.id.back_image, R.id.right_text})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the id picks the action: the back image closes
        // the screen, and the add text opens AddHouseActivity for the same id.
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(HouseInfoActivity.this, AddHouseActivity.class).putExtra("id", id));
                break;
        }
    }
}
