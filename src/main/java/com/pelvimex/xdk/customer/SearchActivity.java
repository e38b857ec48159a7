/*
 * Runs the customer search screen: a query field, a panel of past queries and a paged result list
 * with pull-to-refresh. Past queries live in UserManager as one comma-separated string; they are
 * appended on each new search and read back newest first, five at most. search() and refreshData()
 * fetch page 1 for the trimmed query and rebuild the list, and search() also installs the refresh
 * listener whose load-more fetches the page after curpage with the saved searckKey. An RxBus event
 * re-runs page 1, and onDestroy ends that listener and all requests held in mRequests.
 */
package com.pelvimex.xdk.customer;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.CustomerListAdapter;
import com.pelvimex.xdk.adapter.SearchHistoryAdapter;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.CustomerListBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BasePageDataListModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.temp.TempChatActivity;
import com.pelvimex.xdk.utils.CommonUtils;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.UserManager;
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

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.searchedit)
    EditText searchedit;
    @Bind(R.id.search_img)
    ImageView searchImg;
    @Bind(R.id.searchlayout)
    RelativeLayout searchlayout;
    @Bind(R.id.historylist)
    ListView historylistview;
    @Bind(R.id.deletehistory)
    TextView deletehistory;
    @Bind(R.id.historylayout)
    ScrollView historylayout;
    @Bind(R.id.customerlistview)
    ListView customerlistview;
    @Bind(R.id.customerrefresh)
    XRefreshView customerrefresh;
    @Bind(R.id.nomoretext)
    TextView nomoretext;
    @Bind(R.id.empty_view)
    View emptyview;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Up to five past queries, newest first, as shown by searchHistoryAdapter. A new list replaces
     * it on every reload, and it stays null until a non-empty history has been read once.
     */
    private List<String> list;
    private CustomerListAdapter adapter;
    /**
     * Rows behind the result list: replaced on each page-1 reply and appended to by each non-empty
     * load-more page.
     */
    private List<CustomerListBean> listdata;
    /**
     * Last page loaded. Each page-1 reply resets it to 1, and after a non-empty load-more it takes
     * the page number the server reports.
     */
    private int curpage = 1;
    /**
     * Query sent with every request, taken from the field with inner spaces trimmed at each search
     * or refresh.
     */
    private String searckKey = "";
    /**
     * These filter values and pageSize are sent unchanged with every request; nothing in this
     * screen alters them.
     */
    private String ageType = "0";
    private String projectId = "0";
    private String sex = "0";
    private String pageSize = "10";
    /**
     * RxBus subscription that starts refreshData; it is ended in onDestroy.
     */
    private Subscription mSubscribe;
    /**
     * Search requests in flight, ended when the screen is released so that no late reply reaches
     * its unbound views.
     */
    private CompositeSubscription mRequests = new CompositeSubscription();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        title.setText("搜索");
        searchedit.setOnEditorActionListener(this);
        // Stored history is one comma-separated string, oldest first, because each new query is
        // appended at the end.
        String history = UserManager.getIns().getSearchHistory();
        if (!TextUtils.isEmpty(history)) {
            String[] historylist = history.split(",");
            if (historylist.length > 0) {
                list = new ArrayList<>();
                // Walks the array from its end and keeps at most five entries, so the newest come
                // first. For "a,b,c,d,e,f,g" the list becomes g, f, e, d, c.
                for (int i = 0; i < historylist.length; i++) {
                    if (i < 5) {
                        list.add(historylist[historylist.length - 1 - i]);

                    }
                }
                searchHistoryAdapter = new SearchHistoryAdapter(this, list);
                historylistview.setAdapter(searchHistoryAdapter);
                historylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Picking an entry puts it in the field and runs it. Clearing focus then
                        // lets the focus listener keep the panel hidden.
                        searchedit.setText(list.get(position));
                        search();
                        historylayout.setVisibility(View.GONE);
                        searchedit.clearFocus();
                    }
                });
            }
        }
        // Gaining focus shows the panel and rereads storage, so queries saved since the last load
        // appear. Losing focus hides the panel.
        searchedit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    historylayout.setVisibility(View.VISIBLE);
                    String history = UserManager.getIns().getSearchHistory();
                    if (!TextUtils.isEmpty(history)) {
                        String[] historylist = history.split(",");
                        if (historylist.length > 0) {
                            list = new ArrayList<>();
                            for (int i = 0; i < historylist.length; i++) {
                                if (i < 5) {
                                    list.add(historylist[historylist.length - 1 - i]);

                                }
                            }
                            searchHistoryAdapter = new SearchHistoryAdapter(SearchActivity.this, list);
                            historylistview.setAdapter(searchHistoryAdapter);
                            historylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                    searchedit.setText(list.get(position));
                                    search();
                                    historylayout.setVisibility(View.GONE);
                                    searchedit.clearFocus();
                                }
                            });
                        }
                    }
                } else {
                    historylayout.setVisibility(View.GONE);
                }
            }
        });
        // Starts listening for the event that re-runs page 1 of the current query.
        UnreadMessageRefresh();
    }

    /**
     * Closes the keyboard when a touch starts outside the focused text field. It then always
     * passes the event on, so the tapped view still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down is tested, so moves and releases never change focus or the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Listens on RxBus for String events and re-runs page 1 when the string checked in call
     * arrives; other strings are ignored. Delivery moves to the main thread because refreshData
     * touches views.
     */
    private void UnreadMessageRefresh() {
        //收到未读消息数量更新事件时刷新搜索结果
        mSubscribe = RxBus.getInstance().toObserverable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (s.equals("update_unreas_acount_search")) {
                            refreshData();
                        }
                    }
                });
    }

    /**
     * Returns true only when an EditText has focus, the touch falls outside its window bounds and
     * the history panel is hidden. In that case it also clears the field's focus. Example: a field
     * at left 20, top 100, width 300, height 50 keeps the keyboard for a touch at (150, 120) but
     * not at (150, 200). The tests are strict, so a touch exactly on the edge at x 20 counts as
     * outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {  //判断得到的焦点控件是否包含EditText
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],  //得到输入框在窗口中上下左右的位置
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false; // 点击的是输入框区域，保留点击EditText的事件
            } else if (historylayout.getVisibility() == View.VISIBLE) { //判断历史记录列表是否显示
                return false;  //如果是当前是显示的，则不隐藏软键盘
            } else {
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Hiding is skipped when the focused view has no window token.
     */
    private void hideKeyboard(IBinder token) { //隐藏软键盘
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Dispatches the three bound clicks by view id. Back closes the screen, the search icon runs
     * and records a query, and clear history empties both the stored string and the shown list.
     */
    @OnClick({R.id.back_image, R.id.search_img, R.id.deletehistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.search_img:
                // The panel is shown first. With a blank query it stays open next to the toast;
                // otherwise search() hides it again.
                showHistoryList();
                emptyview.setVisibility(View.GONE);
                // The check trims the text, so a query of only spaces counts as empty and is
                // neither sent nor saved.
                if (TextUtils.isEmpty(searchedit.getText().toString().trim())) {
                    ToastUtils.showToastShort("请输入搜索内容");
                } else {
                    search();
                    // The query is saved only after search() has started, and an equal entry is
                    // not added twice. For history "a,b", searching "b" leaves it unchanged and
                    // searching "c" stores "a,b,c".
                    String history = UserManager.getIns().getSearchHistory();
                    if (TextUtils.isEmpty(history)) {
                        UserManager.getIns().saveSearchHistory(CommonUtils.trimInnerSpaceStr(searchedit.getText().toString()));
                    } else {
                        String[] historys = history.split(",");
                        boolean iscontain = false;
                        for (int i = 0; i < historys.length; i++) {
                            if (historys[i].equals(CommonUtils.trimInnerSpaceStr(searchedit.getText().toString()))) {
                                iscontain = true;
                            }
                        }
                        if (!iscontain)
                            UserManager.getIns().saveSearchHistory(history + "," + CommonUtils.trimInnerSpaceStr(searchedit.getText().toString()));
                    }
                }
                break;
            case R.id.deletehistory:
                UserManager.getIns().saveSearchHistory("");
                // list is null when no history was ever loaded, and the adapter is null with it.
                // So only a list that was loaded is cleared in place and redrawn.
                if (list != null && list.size() > 0) {
                    list.clear();
                    searchHistoryAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Shows the history panel and rebuilds the newest-five list from storage, with the same
     * item-click handling as in initView.
     */
    private void showHistoryList() {
        historylayout.setVisibility(View.VISIBLE);
        String history = UserManager.getIns().getSearchHistory();
        if (!TextUtils.isEmpty(history)) {
            String[] historylist = history.split(",");
            if (historylist.length > 0) {
                list = new ArrayList<>();
                for (int i = 0; i < historylist.length; i++) {
                    if (i < 5) {
                        list.add(historylist[historylist.length - 1 - i]);

                    }
                }
                searchHistoryAdapter = new SearchHistoryAdapter(this, list);
                historylistview.setAdapter(searchHistoryAdapter);
                historylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        searchedit.setText(list.get(position));
                        search();
                        historylayout.setVisibility(View.GONE);
                        searchedit.clearFocus();
                    }
                });
            }
        }
    }

    /**
     * Re-requests page 1 and replaces the result list and its adapter, but leaves the refresh
     * view's setup alone; pull-down and the RxBus event both use it. The refresh animation is
     * stopped on error and on completion, so it ends however the request finishes.
     */
    private void refreshData() {
        // Rereads the field, so a pull-down uses the text now in the box, and later load-more
        // pages follow that text.
        searckKey = CommonUtils.trimInnerSpaceStr(searchedit.getText().toString());
        mRequests.add(Api.getRetrofit().customerlist("1",
                pageSize, searckKey,
                0, ageType, projectId, sex, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BasePageDataListModel<CustomerListBean>>(this) {
                    @Override
                    public void onNext(BasePageDataListModel<CustomerListBean> customerListBeanBasePageDataModel) {
                        super.onNext(customerListBeanBasePageDataModel);
                        Log.e("refreshData==========", "onNext: " + searchedit.getText().toString());
                        // A fresh page 1 restarts paging, so the next load-more asks for page 2.
                        curpage = 1;
                        listdata = new ArrayList<>();
                        listdata.clear();
                        // A null payload is treated as no rows, which shows the empty view.
                        if (customerListBeanBasePageDataModel.getApi_data() != null) {
                            listdata = customerListBeanBasePageDataModel.getApi_data();
                        }
                        if (listdata.size() == 0) {
                            emptyview.setVisibility(View.VISIBLE);
                        } else {
                            emptyview.setVisibility(View.GONE);
                        }
                        // Each reply builds a new adapter, so rows appended by earlier load-more
                        // pages are dropped.
                        adapter = new CustomerListAdapter(SearchActivity.this, listdata);
                        adapter.setonChoose(new CustomerListAdapter.OnClickCallBack() {

                            @Override
                            public void onChoose(int position) {
                                startActivity(new Intent(SearchActivity.this, TempChatActivity.class));
                            }
                        });
                        customerlistview.setAdapter(adapter);
                        customerlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                Intent intent = new Intent(SearchActivity.this, CustomerDetailAcitivty.class);
                                // The id is read from listdata when the row is tapped, so rows
                                // added by load-more are covered too.
                                intent.putExtra("id", listdata.get(position).getId());
                                startActivity(intent);
                            }
                        });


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

    /**
     * Starts a query from page 1 and shows its rows. Only after a reply arrives does it set up the
     * refresh view, so pull-down and load-more work only once a search has returned. Each later
     * reply sets them up again with new header and footer views.
     */
    private void search() {
        historylayout.setVisibility(View.GONE);
        // Load-more goes on with this query, whatever the field holds by then.
        searckKey = CommonUtils.trimInnerSpaceStr(searchedit.getText().toString());
        mRequests.add(Api.getRetrofit().customerlist("1",
                pageSize, searckKey,
                0, ageType, projectId, sex, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BasePageDataListModel<CustomerListBean>>(this) {
                    @Override
                    public void onNext(BasePageDataListModel<CustomerListBean> customerListBeanBasePageDataModel) {
                        super.onNext(customerListBeanBasePageDataModel);
                        Log.e("search==========", "onNext: " + searchedit.getText().toString());
                        curpage = 1;
                        listdata = new ArrayList<>();
                        listdata.clear();
                        if (customerListBeanBasePageDataModel.getApi_data() != null) {
                            listdata = customerListBeanBasePageDataModel.getApi_data();
                        }
                        if (listdata.size() == 0) {
                            emptyview.setVisibility(View.VISIBLE);
                        } else {
                            emptyview.setVisibility(View.GONE);
                        }
                        adapter = new CustomerListAdapter(SearchActivity.this, listdata);
                        adapter.setonChoose(new CustomerListAdapter.OnClickCallBack() {

                            @Override
                            public void onChoose(int position) {
                                startActivity(new Intent(SearchActivity.this, TempChatActivity.class));
                            }
                        });
                        customerlistview.setAdapter(adapter);
                        customerlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                Intent intent = new Intent(SearchActivity.this, CustomerDetailAcitivty.class);
                                intent.putExtra("id", listdata.get(position).getId());
                                startActivity(intent);
                            }
                        });

                        // This listener ties pull-down to refreshData and pull-up to fetching the
                        // next page.
                        customerrefresh.setPullRefreshEnable(true);
                        customerrefresh.setPullLoadEnable(true);
                        customerrefresh.setAutoRefresh(false);
                        customerrefresh.setCustomHeaderView(new CustomerXRefreshHeader(SearchActivity.this));
                        customerrefresh.setCustomFooterView(new XRefreshViewFooter2(SearchActivity.this));
                        customerrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                            @Override
                            public void onRefresh(boolean isPullDown) {
                                //下拉刷新
                                refreshData();
                            }

                            // Requests the page after curpage; with curpage 1 it sends "2". The
                            // page number in the reply then becomes curpage, so paging advances
                            // only if the server reports a higher page.
                            @Override
                            public void onLoadMore(boolean isSilence) {
                                //上拉加载更多
                                mRequests.add(Api.getRetrofit().customerlist((curpage + 1) + "",
                                        pageSize, searckKey,
                                        0, ageType, projectId, sex, "")
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseSubscriber<BasePageDataListModel<CustomerListBean>>(SearchActivity.this) {
                                            @Override
                                            public void onNext(BasePageDataListModel<CustomerListBean> customerListBeanBasePageDataModel) {
                                                super.onNext(customerListBeanBasePageDataModel);
                                                if (customerListBeanBasePageDataModel.getApi_data() != null) {
                                                    // A non-empty page is appended below the rows
                                                    // already loaded, and the adapter is told to redraw.
                                                    if (customerListBeanBasePageDataModel.getApi_data().size() > 0) {
                                                        //正常加载
                                                        curpage = customerListBeanBasePageDataModel.getApi_page().getCurPage();
                                                        for (int i = 0; i < customerListBeanBasePageDataModel.getApi_data().size(); i++) {
                                                            listdata.add(customerListBeanBasePageDataModel.getApi_data().get(i));
                                                        }
                                                        adapter.notifyDataSetChanged();
                                                    } else {
                                                        // An empty page, like a null payload below, is taken
                                                        // as the end: loading stops and the no-more notice
                                                        // shows for 2000 ms.
                                                        customerrefresh.stopLoadMore();
                                                        nomoretext.setVisibility(View.VISIBLE);
                                                        // onNext runs on the main thread, so this Handler
                                                        // posts the delayed hide to the main looper.
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    if (nomoretext.getVisibility() == View.VISIBLE)
                                                                        nomoretext.setVisibility(View.GONE);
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
                                                                if (nomoretext.getVisibility() == View.VISIBLE)
                                                                    nomoretext.setVisibility(View.GONE);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }, 2000);
                                                }

                                            }

                                            // Error and completion both stop the footer's loading
                                            // state, so it does not stay spinning after a failed
                                            // page.
                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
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
                }));
    }

    /**
     * Acts only on the keyboard's search action and returns true, so the editor treats it as
     * handled. Other actions return false and keep their default behaviour. The steps match the
     * search icon, plus hiding the keyboard.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Clearing focus makes the focus listener hide the panel, but showHistoryList shows it
            // again. It then stays open only when the query is blank.
            searchedit.clearFocus();
            showHistoryList();
            emptyview.setVisibility(View.GONE);
            InputMethodManager inputMethodManager = (InputMethodManager) searchedit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(searchedit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (TextUtils.isEmpty(searchedit.getText().toString().trim()) || searchedit.getText().toString().equals("")) {
                ToastUtils.showToastShort("请输入搜索内容");
            } else {
                search();
                // History is recorded the same way as for the search icon: appended at the end and
                // skipped when an equal entry exists.
                String history = UserManager.getIns().getSearchHistory();
                if (TextUtils.isEmpty(history)) {
                    UserManager.getIns().saveSearchHistory(CommonUtils.trimInnerSpaceStr(searchedit.getText().toString()));
                } else {
                    String[] historys = history.split(",");
                    boolean iscontain = false;
                    for (int i = 0; i < historys.length; i++) {
                        if (historys[i].equals(CommonUtils.trimInnerSpaceStr(searchedit.getText().toString()))) {
                            iscontain = true;
                        }
                    }
                    if (!iscontain)
                        UserManager.getIns().saveSearchHistory(history + "," + CommonUtils.trimInnerSpaceStr(searchedit.getText().toString()));
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Ends the RxBus listener and every request still running. CompositeSubscription.clear
     * unsubscribes each held request, so no reply can reach the released views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        mRequests.clear();
    }
}
