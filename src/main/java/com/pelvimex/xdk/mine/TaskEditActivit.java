/*
 * Shows the user's schedule entries in a list and deletes the checked ones. initView requests page
 * 1 from the schedule endpoint. When the reply arrives on the main thread, the entries go into a
 * fresh TaskEditAdapter set on tasklist. The delete button collects the adapter's checked ids and
 * sends them to the delete endpoint. On success the screen posts MyApp.TASKREFRESH on RxBus and
 * closes. The back image and the right text both simply close the screen.
 */
package com.pelvimex.xdk.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvimex.xdk.R;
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

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 日程编辑
 */

public class TaskEditActivit extends BaseActivity {
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.tasklist)
    ListView tasklist;
    @Bind(R.id.delete)
    RelativeLayout delete;
    @Bind(R.id.empty_view)
    View emptyview;

    private List<TaskBean> datalist;
    /**
     * The page size is sent as a string, like the page number built in getTaskList.
     */
    private String pageSize = "10";
    private TaskEditAdapter taskEditAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_taskedit;
    }

    @Override
    protected void initView() {
        title.setText("日程管理");
        rightText.setText("取消");
        rightText.setVisibility(View.VISIBLE);

        getTaskList(1);
    }

    @OnClick({R.id.back_image, R.id.right_text, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.right_text:
                finish();
                break;
            case R.id.delete:
                List<String> list = new ArrayList<String>();
                // taskEditAdapter is created only once page 1 has arrived; before that nothing is
                // checked.
                if (taskEditAdapter != null) {
                    list = taskEditAdapter.getChecked();
                }
                // An empty selection never reaches the server; the user gets a toast instead.
                if (list.size() > 0) {
                    delete(list);
                } else {
                    ToastUtils.showToastShort("请选择需要删除的日程");
                }
                break;
        }
    }

    /**
     * curPage is sent as text, so 1 becomes "1". The request runs on an io thread and its result
     * comes back on the main thread, so the list view can be touched in onNext.
     */
    private void getTaskList(final int curPage) {
        Api.getRetrofit().schedule(curPage + "", pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BasePageDataListModel<TaskBean>>(this) {
                    @Override
                    public void onNext(BasePageDataListModel<TaskBean> taskBeanBasePageDataListModel) {
                        super.onNext(taskBeanBasePageDataListModel);
                        // Only a reply for page 1 replaces the list and the adapter; a reply for
                        // any other page goes through the base subscriber and changes nothing
                        // here.
                        if (curPage == 1) {
                            datalist = new ArrayList<>();
                            // A null page body leaves the empty list in place, so the adapter
                            // always receives a non-null list.
                            if (taskBeanBasePageDataListModel.getApi_data() != null) {
                                datalist = taskBeanBasePageDataListModel.getApi_data();
                            }
                            taskEditAdapter = new TaskEditAdapter(TaskEditActivit.this, datalist);
                            tasklist.setAdapter(taskEditAdapter);
                        }
                    }
                });

    }

    private void delete(List<String> ids) {
        Api.getRetrofit().scheduledelete(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                        // Any reply that reaches onNext is treated as success; the Boolean payload
                        // is not read.
                        super.onNext(booleanBaseObjectModel);
                        ToastUtils.showToastShort("删除成功");
                        RxBus.getInstance().post(MyApp.TASKREFRESH);
                        finish();
                    }
                });
    }
}
