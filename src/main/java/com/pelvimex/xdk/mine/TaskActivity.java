/*
 * Shows a paged list of schedule entries and lets the user switch between a browse mode and a
 * batch-delete mode. initView subscribes to a bus refresh signal, sets up pull-to-refresh and
 * loads page 1. getTaskList and a pull-down both replace datalist with page 1 and call initdata,
 * which builds a new adapter for the current mode. A load-more appends to the same list and
 * notifies whichever adapter is installed. A delete posts the refresh signal, which this
 * activity's own subscription turns into a page-1 reload, and releaseResource ends that
 * subscription.
 */
package com.pelvimex.xdk.mine;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.TaskAdapter;
import com.pelvimex.xdk.adapter.TaskEditAdapter;
import com.pelvimex.xdk.application.MyApp;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.TaskBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BasePageDataListModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.CustomerXRefreshHeader;
import com.pelvimex.xdk.widget.XRefreshViewFooter2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 日程管理
 *
 */
public class TaskActivity extends BaseActivity {
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.tasklist)
    ListView tasklist;
    @Bind(R.id.addtask)
    Button addtask;
    @Bind(R.id.customerrefresh)
    XRefreshView customerrefresh;
    @Bind(R.id.right_text2)
    TextView rightText2;
    @Bind(R.id.delete)
    RelativeLayout delete;
    @Bind(R.id.nomoretext)
    TextView nomoretext;
    @Bind(R.id.empty_view)
    View emptyview;
    /**
     * Both adapters get this same list object, so items appended in onLoadMore show up after
     * notifyDataSetChanged; a page-1 load replaces it with a new list.
     */
    private List<TaskBean> datalist;
    /**
     * Sent as text with every page request.
     */
    private String pageSize = "10";
    /**
     * Last page loaded: reset to 1 by every page-1 load and set from the server's page info after
     * each non-empty load-more.
     */
    private int curpage = 1;
    private TaskAdapter taskAdapter;
    /**
     * True in batch mode; decides which adapter initdata builds and which adapter onLoadMore
     * notifies.
     */
    private boolean isEidt = false;
    /**
     * Stays null until batch mode is first entered.
     */
    private TaskEditAdapter taskEditAdapter;
    /**
     * Kept so releaseResource can unsubscribe from the bus.
     */
    private Subscription mSubscribe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void initView() {
        // Only Integer events reach this subscription, and only the refresh value triggers a
        // reload of page 1; any other integer is ignored. Delivery is moved to the main thread
        // because the reload ends up touching views.
        mSubscribe = RxBus.getInstance().toObserverable(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (integer == MyApp.TASKREFRESH) {
                            getTaskList(1);
                        }

                    }
                });
        title.setText("日程管理");
        rightText.setText("批量管理");
        rightText2.setText("全选");
        customerrefresh.setPullRefreshEnable(true);
        customerrefresh.setPullLoadEnable(true);
        // Auto refresh is off because the first page is loaded directly by getTaskList(1) at the
        // end of initView.
        customerrefresh.setAutoRefresh(false);
        customerrefresh.setCustomHeaderView(new CustomerXRefreshHeader(this));
        customerrefresh.setCustomFooterView(new XRefreshViewFooter2(this));
        customerrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down always asks for page "1", whatever curpage holds, and then starts
                // paging over from there.
                Api.getRetrofit().schedule("1", pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BasePageDataListModel<TaskBean>>(TaskActivity.this) {
                            @Override
                            public void onNext(BasePageDataListModel<TaskBean> taskBeanBasePageDataListModel) {
                                super.onNext(taskBeanBasePageDataListModel);
                                curpage = 1;
                                // A null payload leaves an empty list, so initdata shows the empty
                                // view instead of failing on null.
                                datalist = new ArrayList<>();
                                if (taskBeanBasePageDataListModel.getApi_data() != null) {
                                    datalist = taskBeanBasePageDataListModel.getApi_data();
                                }
                                initdata();

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The refresh indicator is stopped on both error and completion,
                                // so it cannot stay spinning after a failed request.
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
                // Without a first page (not come yet, or failed) there is nothing to add to; a
                // pull-down loads it.
                if (taskAdapter == null) {
                    customerrefresh.stopLoadMore();
                    return;
                }
                // Asks for the page after the last one loaded; with curpage 2 the request is for
                // page "3".
                Api.getRetrofit().schedule((curpage + 1) + "", pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BasePageDataListModel<TaskBean>>(TaskActivity.this) {
                            @Override
                            public void onNext(BasePageDataListModel<TaskBean> taskBeanBasePageDataListModel) {
                                super.onNext(taskBeanBasePageDataListModel);
                                if (taskBeanBasePageDataListModel.getApi_data() != null) {
                                    if (taskBeanBasePageDataListModel.getApi_data().size() > 0) {
                                        // curpage is taken from the page number the server
                                        // reports, not from adding one locally.
                                        curpage = taskBeanBasePageDataListModel.getApi_page()
                                                .getCurPage();
                                        for (int i = 0; i < taskBeanBasePageDataListModel.getApi_data()
                                                .size(); i++) {
                                            datalist.add(taskBeanBasePageDataListModel.getApi_data()
                                                    .get(i));
                                        }
                                        if (!isEidt) {
                                            taskAdapter.notifyDataSetChanged();
                                        } else {
                                            taskEditAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page means the end of the list: loading stops
                                        // and the no-more text shows for 2000 ms.
                                        customerrefresh.stopLoadMore();
                                        nomoretext.setVisibility(View.VISIBLE);
                                        // The Handler is created inside onNext, which runs on the
                                        // main thread, so the hide step also runs there.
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
                                    // A null payload is handled the same way as an empty page.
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
                                // Error and completion both stop the load-more footer.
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
        getTaskList(1);

    }

    @OnClick({R.id.back_image, R.id.right_text, R.id.delete, R.id.addtask,
            R.id.right_text2})
    public void onViewClicked(View view) {
        // The five ids here match the views given listeners in the binder.
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.right_text:
                // Flips the mode; initdata then rebuilds the adapter and sets the buttons,
                // including this label.
                isEidt = !isEidt;
                if (isEidt) {
                    rightText.setText("取消");
                } else {
                    rightText.setText("批量管理");
                }
                initdata();
                break;
            case R.id.delete:
                // initdata shows the delete bar only in batch mode, and only after it has created
                // taskEditAdapter there.
                List<String> ids = taskEditAdapter.getChecked();
                if (ids.size() > 0) {
                    delete(ids);
                } else {
                    ToastUtils.showToastShort("请选择需要删除的日程");
                }

                break;
            case R.id.addtask:
                startActivity(new Intent(TaskActivity.this, TaskAddActivity.class));
                break;
            case R.id.right_text2:
                // Select-all does nothing until batch mode has created the edit adapter.
                if (taskEditAdapter != null) {
                    taskEditAdapter.selectAll();
                }
                break;
        }
    }


    /**
     * Sends the checked ids in one request. On success it leaves batch mode and posts the refresh
     * value; this activity's bus subscription then reloads page 1, and initdata rebuilds the list
     * in browse mode. Only onNext is overridden here.
     */
    private void delete(List<String> ids) {
        Api.getRetrofit().scheduledelete(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(TaskActivity.this) {
                    @Override
                    public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                        super.onNext(booleanBaseObjectModel);
                        ToastUtils.showToastShort("删除成功");
                        isEidt = false;
                        RxBus.getInstance().post(MyApp.TASKREFRESH);
                    }
                });
    }


    /**
     * Whatever page is requested, curpage is reset to 1 and datalist is replaced; both callers
     * pass 1. Unlike the pull-down path, it does not stop the refresh view.
     */
    private void getTaskList(int page) {
        Api.getRetrofit().schedule(page + "", pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BasePageDataListModel<TaskBean>>(TaskActivity.this) {
                    @Override
                    public void onNext(BasePageDataListModel<TaskBean> taskBeanBasePageDataListModel) {
                        super.onNext(taskBeanBasePageDataListModel);
                        curpage = 1;
                        datalist = new ArrayList<>();
                        if (taskBeanBasePageDataListModel.getApi_data() != null) {
                            datalist = taskBeanBasePageDataListModel.getApi_data();
                        }
                        initdata();

                    }
                });

    }

    /**
     * Must run after datalist has been assigned, because it reads the list's size. It shows the
     * empty view when the list is empty and hides the batch button then, so batch mode cannot be
     * started on an empty list. Each call installs a new adapter, so the list view is rebuilt from
     * datalist.
     */
    private void initdata() {
        if (isEidt) {
            rightText.setText("取消");
        } else {
            rightText.setText("批量管理");
        }
        if (datalist.size() == 0) {
            emptyview.setVisibility(View.VISIBLE);
        } else {
            emptyview.setVisibility(View.GONE);
        }
        if (datalist.size() > 0) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }
        if (!isEidt) {
            delete.setVisibility(View.GONE);
            rightText2.setVisibility(View.GONE);
            addtask.setVisibility(View.VISIBLE);
            // Setting taskAdapter here is what lets onLoadMore go ahead, since its guard checks
            // for null.
            taskAdapter = new TaskAdapter(TaskActivity.this, datalist);
            tasklist.setAdapter(taskAdapter);
            tasklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(TaskActivity.this, TaskAddActivity.class);
                    // The clicked entry is passed whole, so TaskBean has to be Serializable or
                    // Parcelable for this putExtra overload. The opentype extra is also set for
                    // the opened screen.
                    intent.putExtra("taskdetail", datalist.get(position));
                    intent.putExtra("opentype", 1);
                    startActivity(intent);
                }
            });
        } else {
            delete.setVisibility(View.VISIBLE);
            rightText2.setVisibility(View.VISIBLE);
            addtask.setVisibility(View.GONE);
            // A new edit adapter is built on every toggle or reload, so it starts from a fresh
            // adapter each time.
            taskEditAdapter = new TaskEditAdapter(TaskActivity.this, datalist);
            tasklist.setAdapter(taskEditAdapter);

        }


    }

    @Override
    protected void releaseResource() {
        super.releaseResource();
        // Unsubscribes from the bus so a refresh value posted later does not reload the list in
        // this activity after it has released its resources.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
