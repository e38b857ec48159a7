/*
 * Shows a paged list of projects inside a pull-to-refresh view and opens a detail screen for a
 * tapped project. initView sets the title, requests the first page and wires the refresh listener.
 * A pull-down reloads page 1 and replaces both list and adapter, while a pull-up requests page
 * curpage+1 and appends to the same list. projectdata, curpage and projectFragmentAdapter are
 * shared by all three request paths; after initialization they are written only in onNext
 * callbacks, which run on the main thread because each request runs on the io scheduler and is
 * observed on the main thread.
 */
package com.pelvimex.xdk.project;

import android.content.Intent;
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
import com.pelvimex.xdk.adapter.ProjectFragmentAdapter;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.ProjectListBean;
import com.pelvimex.xdk.bean.ProjectListDataBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.widget.CustomerXRefreshHeader;
import com.pelvimex.xdk.widget.XRefreshViewFooter2;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProjectActivity extends BaseActivity {


    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.projectlist)
    ListView projectlist;
    @Bind(R.id.customerrefresh)
    XRefreshView customerrefresh;
    @Bind(R.id.nomoretext)
    TextView nomoretext;
    @Bind(R.id.empty_view)
    View emptyview;

    /**
     * Backing list for the adapter and for item clicks. It is replaced by a first-page load,
     * appended to by load-more, and indexed by position when an item is tapped. It stays null
     * until the first page arrives.
     */
    private List<ProjectListBean> projectdata;
    /**
     * Sent as a string with every request, as is the page number, e.g. "1" for the first page.
     */
    private String pageSize = "10";
    /**
     * Number of the last page loaded: reset to 1 by a first-page load and set from the server's
     * reported current page after a non-empty load-more.
     */
    private int curpage = 1;
    /**
     * Null until a first-page response arrives; onLoadMore checks this to refuse paging before any
     * list exists.
     */
    private ProjectFragmentAdapter projectFragmentAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project;
    }

    @Override
    protected void initView() {
        title.setText("项目");
        // The first page is requested before the listener is set, and its response is handled by
        // getProjectList's own subscriber, not by onRefresh.
        getProjectList();
        customerrefresh.setPullRefreshEnable(true);
        customerrefresh.setPullLoadEnable(true);
        // With auto refresh off, the initial data depends on getProjectList above rather than on
        // an onRefresh call.
        customerrefresh.setAutoRefresh(false);
        //完全自定义Header视图
        customerrefresh.setCustomHeaderView(new CustomerXRefreshHeader(ProjectActivity.this));
        customerrefresh.setCustomFooterView(new XRefreshViewFooter2(ProjectActivity.this));
        customerrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Always asks for page 1 with the same size, so a pull-down drops any pages
                // appended by load-more.
                Api.getRetrofit().projectlist("1",pageSize,"").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ProjectListDataBean>(ProjectActivity.this) {

                            @Override
                            public void onNext(ProjectListDataBean projectListData) {
                                super.onNext(projectListData);
                                // Reset so that the next load-more asks for page 2.
                                curpage = 1;
                                projectdata = projectListData.getApi_data();
                                // A null list from the server becomes an empty one, so the size
                                // check, the adapter and later appends all have a list to work
                                // with.
                                if(projectdata == null){
                                    projectdata = new ArrayList<>();
                                }
                                if(projectdata.size() == 0){
                                    emptyview.setVisibility(View.VISIBLE);
                                }else{
                                    emptyview.setVisibility(View.GONE);
                                }
                                // A new adapter and click listener are installed on each refresh;
                                // the listener reads the projectdata field at click time, so it
                                // sees whichever list is current then.
                                projectFragmentAdapter = new ProjectFragmentAdapter(ProjectActivity.this, projectdata);
                                projectlist.setAdapter(projectFragmentAdapter);
                                projectlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent (ProjectActivity.this, ProjectDetailActivity.class);
                                        intent.putExtra("projectid",projectdata.get(position).getId());
                                        intent.putExtra("areaName",projectdata.get(position).getAreaName());
                                        startActivity(intent);
                                    }
                                });
                            }
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Error and completion both stop the refresh header, so it ends
                                // whichever way the request finishes.
                                customerrefresh.stopRefresh();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                customerrefresh.stopRefresh();
                            }
                        });
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // No page 2 before page 1: a pull-down loads the first page again.
                if(projectFragmentAdapter == null){
                    // Ends the load-more that the pull started, since no request is made here that
                    // would end it.
                    customerrefresh.stopLoadMore();
                    return;
                }
                // Requests the page after curpage, e.g. curpage 1 sends page "2" with page size
                // "10".
                Api.getRetrofit().projectlist(""+(curpage+1),pageSize,"").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<ProjectListDataBean>(ProjectActivity.this) {

                            @Override
                            public void onNext(ProjectListDataBean projectListData) {
                                super.onNext(projectListData);
                                if(projectListData.getApi_data()!=null){
                                    if(projectListData.getApi_data().size()>0){
                                        // The counter follows the page number the server reports
                                        // rather than curpage+1, so if the server answers with a
                                        // different page the next request continues from that one.
                                        curpage = projectListData.getApi_page().getCurPage();
                                        for(int i =0 ; i < projectListData.getApi_data().size() ; i++){
                                            // Items go into the same list the adapter was built
                                            // with, then notifyDataSetChanged redraws the list.
                                            projectdata.add(projectListData.getApi_data().get(i));
                                        }
                                        projectFragmentAdapter.notifyDataSetChanged();
                                    }else{
                                        // An empty page means nothing is left: loading stops and
                                        // the no-more text shows for 2000 ms before the posted
                                        // runnable hides it.
                                        customerrefresh.stopLoadMore();
                                        nomoretext.setVisibility(View.VISIBLE);
                                        // new Handler() binds to the current thread's looper,
                                        // which here is the main thread because results are
                                        // observed there, so the runnable may change views.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if(nomoretext.getVisibility() == View.VISIBLE){
                                                        nomoretext.setVisibility(View.GONE);
                                                    };
                                                } catch (Exception e){
                                                    try {
                                                        e.printStackTrace();
                                                    } catch (Exception s){
                                                        s.printStackTrace();
                                                    }
                                                }
                                            }
                                        }, 2000);
                                    }
                                }else{
                                    // A null data list is treated the same as an empty page.
                                    customerrefresh.stopLoadMore();
                                    nomoretext.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if(nomoretext.getVisibility() == View.VISIBLE){
                                                    nomoretext.setVisibility(View.GONE);
                                                };
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 2000);
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // For a non-empty page nothing in onNext stops the footer's
                                // loading state, so that is left to this callback and onCompleted.
                                customerrefresh.stopLoadMore();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                customerrefresh.stopLoadMore();
                            }
                        });
            }
            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
            }
        });
    }

    private void getProjectList() {
        // Same first-page handling as onRefresh's subscriber, but it overrides only onNext, so
        // errors and completion are handled by BaseSubscriber alone and no refresh header is
        // stopped.
        Api.getRetrofit().projectlist("1",pageSize,"").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ProjectListDataBean>(ProjectActivity.this) {

                    @Override
                    public void onNext(ProjectListDataBean projectListData) {
                        super.onNext(projectListData);
                        curpage = 1;
                        projectdata = projectListData.getApi_data();
                        if(projectdata == null){
                            projectdata = new ArrayList<>();
                        }
                        if(projectdata.size() == 0){
                            emptyview.setVisibility(View.VISIBLE);
                        }else{
                            emptyview.setVisibility(View.GONE);
                        }
                        projectFragmentAdapter = new ProjectFragmentAdapter(ProjectActivity.this, projectdata);
                        projectlist.setAdapter(projectFragmentAdapter);
                        projectlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent (ProjectActivity.this, ProjectDetailActivity.class);
                                // The position indexes projectdata, which holds the loaded pages
                                // in the order they were appended.
                                intent.putExtra("projectid",projectdata.get(position).getId());
                                intent.putExtra("areaName",projectdata.get(position).getAreaName());
                                startActivity(intent);
                            }
                        });
                    }

                });
    }

    @OnClick(R.id.back_image)
    public void onViewClicked(View view) {
        // back_image is the only id bound to this method, and a tap on it finishes the activity.
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }
}
