/*
 * Shows a paged list of projects for one user, lets the user tick some, and posts the ticked ones
 * over RxBus before closing. initView reads the intent extras, loads page 1 through
 * getProjectList, and then sets up the refresh view. Pulling down reloads page 1, and pulling up
 * asks for curpage + 1 and appends that page. Both paths drop projects whose id appears in the
 * comma-separated projectIds extra. They share projectdata, curpage and addProjectAdapter: page 1
 * replaces the list and the adapter, while later pages append to that same list. The add button
 * reads the adapter's checked items, so nothing can be posted before a first page has arrived.
 */
package com.pelvimex.xdk.customer;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.AddProjectAdapter;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.AddProjectBean;
import com.pelvimex.xdk.bean.AddProjectBean2;
import com.pelvimex.xdk.bean.ProjectListBean;
import com.pelvimex.xdk.bean.ProjectListDataBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.CustomerXRefreshHeader;
import com.pelvimex.xdk.widget.XRefreshViewFooter2;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*添加项目
* */
public class AddProjectActivity extends BaseActivity {
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.projectlist)
    ListView projectlist;
    @Bind(R.id.addproject)
    RelativeLayout addproject;
    @Bind(R.id.customerrefresh)
    XRefreshView customerrefresh;
    @Bind(R.id.nomoretext)
    TextView nomoretext;
    @Bind(R.id.empty_view)
    View emptyview;
    /**
     * Null until the first page arrives, and rebuilt on every page-1 load; load-more and the add
     * button both check for null.
     */
    private AddProjectAdapter addProjectAdapter;
    /**
     * Sent to the server as-is, so every request asks for 10 items.
     */
    private String pageSize = "10";//每页条数
    /**
     * Set to 1 by a page-1 load, then to the current page the server reports after each non-empty
     * load-more.
     */
    private int curpage;//当前页
    /**
     * One list object per page-1 load; the adapter wraps it and load-more appends to it.
     */
    private List<ProjectListBean> projectdata;
    private String projectIds;
    /**
     * initView overwrites this with the intent extra, so it is null when the caller sends no
     * "userId".
     */
    private String userId = "";
    /**
     * 1 posts an AddProjectBean and any other value posts an AddProjectBean2; see onViewClicked.
     */
    private int addtype;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addproject;
    }

    @Override
    protected void initView() {
        title.setText("添加项目");
        Intent intent=getIntent();
        // A missing extra reads as 0, which takes the AddProjectBean2 path.
        addtype=intent.getIntExtra("addtype",0);
        projectIds = intent.getStringExtra("projectIds");//要从列表中过滤掉的项目id，逗号分隔
        userId = intent.getStringExtra("userId");//用户id

        // The first page is requested before the refresh listener is set, and its reply does not
        // touch the refresh header or footer.
        getProjectList();
        customerrefresh.setPullRefreshEnable(true);
        customerrefresh.setPullLoadEnable(true);
        // The view does not start a refresh by itself, so the first page comes only from
        // getProjectList above.
        customerrefresh.setAutoRefresh(false);
        customerrefresh.setCustomHeaderView(new CustomerXRefreshHeader(this));
        customerrefresh.setCustomFooterView(new XRefreshViewFooter2(this));
        customerrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            /**
             * 刷新数据
             */
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pulling down always asks for page "1", so the list is rebuilt from the start.
                Api.getRetrofit().projectlist("1", pageSize, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ProjectListDataBean>(AddProjectActivity.this) {
                        @Override
                        public void onNext(ProjectListDataBean listData) {
                            super.onNext(listData);
                            // Resetting here makes the next pull-up ask for page 2.
                            curpage = 1;
                            // A reply without a list counts as an empty page.
                            projectdata = listData.getApi_data() != null ? listData.getApi_data() : new ArrayList<ProjectListBean>();
                            // Example: projectIds "12,30" splits into "12" and "30", and each
                            // listed project whose getId() equals one of them is removed before
                            // display.
                            if (!TextUtils.isEmpty(projectIds)) {
                                String[] projectidstemp = projectIds.split(",");
                                for (int i = 0; i < projectidstemp.length; i++) {
                                    for (int j = 0; j < projectdata.size(); j++) {
                                        if (projectdata.get(j).getId().equals(projectidstemp[i])) {
                                            projectdata.remove(j);
                                        }
                                    }
                                }
                            }

                            if (projectdata == null || projectdata.size() == 0) {
                                emptyview.setVisibility(View.VISIBLE);
                            } else {
                                emptyview.setVisibility(View.GONE);
                            }
                            // The new adapter wraps the list that was just filtered, replacing the
                            // previous adapter and the items added by load-more.
                            addProjectAdapter = new AddProjectAdapter(AddProjectActivity.this, projectdata);
                            projectlist.setAdapter(addProjectAdapter);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The header is retracted on failure too, otherwise the refresh
                            // spinner would stay visible.
                            customerrefresh.stopRefresh();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Success ends here after onNext, so the header retracts only once the
                            // list has been rebuilt.
                            customerrefresh.stopRefresh();
                        }

                    });
            }

            /**
             * 加载
             */
            @Override
            public void onLoadMore(boolean isSilence) {
                // Without a first page (still loading or failed) there is nothing to add to; pulling
                // down loads it again.
                if (addProjectAdapter == null) {
                    customerrefresh.stopLoadMore();
                    return;
                }
                // Example: with curpage 1 the request asks for page "2".
                Api.getRetrofit().projectlist(""+(curpage + 1), pageSize, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ProjectListDataBean>(AddProjectActivity.this) {
                        @Override
                        public void onNext(ProjectListDataBean listData) {
                            super.onNext(listData);
                            if (listData.getApi_data() != null) {
                                if (listData.getApi_data().size() > 0) {
                                    // The next page number comes from the server's reply rather
                                    // than from local counting. If the reply reports page 3, the
                                    // next pull-up asks for "4".
                                    curpage = listData.getApi_page().getCurPage();
                                    List<ProjectListBean> templist = listData.getApi_data();
                                    // The same id filter as for page 1, applied to the new page
                                    // only.
                                    if (!TextUtils.isEmpty(projectIds)) {
                                        String[] projectidstemp = projectIds.split(",");
                                        for (int i = 0; i < projectidstemp.length; i++) {
                                            for (int j = 0; j < templist.size(); j++) {
                                                if (templist.get(j).getId().equals(projectidstemp[i])) {
                                                    templist.remove(j);
                                                }

                                            }

                                        }
                                    }
                                    // Appending to the list the adapter already holds, then
                                    // notifying it, extends the shown rows without resetting the
                                    // scroll position.
                                    for (int i = 0; i < templist.size(); i++) {
                                        projectdata.add(templist.get(i));
                                    }
                                    addProjectAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page means nothing more to load: the footer is
                                    // stopped and the "no more" text shows for 2000 ms.
                                    customerrefresh.stopLoadMore();
                                    nomoretext.setVisibility(View.VISIBLE);
                                    // This Handler is created inside onNext, which runs on the
                                    // main thread, so the hide runs there as well.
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
                                // A reply with no list is handled the same way as an empty page.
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
                            // The footer is stopped on failure as well, and curpage stays the
                            // same, so the next pull-up asks for the same page again.
                            customerrefresh.stopLoadMore();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            customerrefresh.stopLoadMore();
                        }

                    });
            }

            // Only calls the superclass method; it adds no behaviour.
            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
            }
        });
    }

    /**
     * Loads page 1 once, from initView. It filters and builds the adapter the same way onRefresh
     * does, but it does not stop the refresh view, because no refresh gesture started it.
     */
    private void getProjectList() {
        Api.getRetrofit().projectlist("1", pageSize, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber<ProjectListDataBean>(AddProjectActivity.this) {
                @Override
                public void onNext(ProjectListDataBean listData) {
                    super.onNext(listData);
                    curpage = 1;
                    // A reply without a list becomes an empty list, so the filter and the
                    // empty-view check below never see null.
                    projectdata = listData.getApi_data() != null ? listData.getApi_data() : new ArrayList<ProjectListBean>();
                    if (!TextUtils.isEmpty(projectIds)) {
                        String[] projectidstemp = projectIds.split(",");
                        for (int i = 0; i < projectidstemp.length; i++) {
                            for (int j = 0; j < projectdata.size(); j++) {
                                if (projectdata.get(j).getId().equals(projectidstemp[i])) {
                                    projectdata.remove(j);
                                }
                            }
                        }
                    }
                    if (projectdata == null || projectdata.size() == 0) {
                        emptyview.setVisibility(View.VISIBLE);
                    } else {
                        emptyview.setVisibility(View.GONE);
                    }
                    // The adapter must exist before a pull-up can load more or the add button can
                    // read a selection.
                    addProjectAdapter = new AddProjectAdapter(AddProjectActivity.this, projectdata);
                    projectlist.setAdapter(addProjectAdapter);
                }
            });
    }

    /**
     * The ViewBinder sends clicks on both views here, and the view id picks the branch.
     */
    @OnClick({R.id.back_image, R.id.addproject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addproject:
                // Only a non-empty selection is posted. With none selected, or no list loaded yet,
                // a toast is shown and the screen stays open.
                List<ProjectListBean> checklist = addProjectAdapter != null ? addProjectAdapter.getChecked() : new ArrayList<ProjectListBean>();
                if (checklist.size() == 0) {
                    ToastUtils.showToastShort("请选择项目");
                } else {
                    // Both bean types carry the same checked list; the type tells subscribers
                    // which caller asked. After posting, the screen always closes.
                    if (addtype==1) {
                        AddProjectBean projectListData = new AddProjectBean();
                        projectListData.setProjectList(checklist);
                        RxBus.getInstance().post(projectListData);
                        finish();
                    } else   {
                        AddProjectBean2 projectListData = new AddProjectBean2();
                        projectListData.setProjectList(checklist);
                        RxBus.getInstance().post(projectListData);
                        finish();
                    }
                }
                break;
            case R.id.back_image:
                // Back closes the screen without posting anything.
                finish();
                break;
        }
    }
}
