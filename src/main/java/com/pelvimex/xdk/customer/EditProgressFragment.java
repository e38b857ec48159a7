/*
 * Lets the user edit one customer's follow-up progress: the current stage out of four, a daily
 * note, a remark and the list of projects of interest. newInstance stores the customer detail and
 * id as arguments; initView reads them and init fills the views from that detail. Clicks go to
 * onViewClicked, and projects added on another screen arrive through an RxBus subscription that is
 * ended in releaseResource. Save sends the edits only when something differs from the loaded
 * detail, then posts bus events so the other screens react.
 */
package com.pelvimex.xdk.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.DailyAdapter;
import com.pelvimex.xdk.adapter.InterestProjectAdapter;
import com.pelvimex.xdk.application.MyApp;
import com.pelvimex.xdk.base.BaseFragment;
import com.pelvimex.xdk.bean.AddProjectBean2;
import com.pelvimex.xdk.bean.ProjectDetailBean;
import com.pelvimex.xdk.bean.ProjectListBean;
import com.pelvimex.xdk.bean.UserLogBean;
import com.pelvimex.xdk.dialog.NoticeDialog;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.SpecialListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EditProgressFragment extends BaseFragment {

    @Bind(R.id.status4)
    TextView status4;
    @Bind(R.id.status3)
    TextView status3;
    @Bind(R.id.status2)
    TextView status2;
    @Bind(R.id.status1)
    TextView status1;
    @Bind(R.id.dailylistview)
    SpecialListView dailylistview;
    @Bind(R.id.dailyexpand)
    RelativeLayout dailyexpand;
    @Bind(R.id.projectlistview)
    SpecialListView projectlistview;
    @Bind(R.id.dailyedit)
    EditText dailyedit;
    @Bind(R.id.remarktext)
    EditText remarktext;
    @Bind(R.id.save)
    RelativeLayout save;
    @Bind(R.id.addinterestlayout)
    RelativeLayout addinterestlayout;
    @Bind(R.id.remarklayout)
    LinearLayout remarklayout;
    @Bind(R.id.dailylayout)
    LinearLayout dailylayout;
    @Bind(R.id.expandimg)
    ImageView expandimg;

    private InterestProjectAdapter progressProjectAdapter;
    private DailyAdapter dailyAdapter;
    /**
     * Backing list of dailyAdapter; it holds either the first two log entries or all of them,
     * depending on isexpand.
     */
    private List<UserLogBean> logdata;
    /**
     * Same list object as projectDetaildata.getProject(), so adding or removing here also changes
     * the bean's list.
     */
    private List<ProjectListBean> projectdata;
    private ProjectDetailBean projectDetaildata;
    private String id;
    private NoticeDialog noticeDialog;
    private boolean isexpand = false;
    private List<String> deletelist;
    /**
     * Set true by any project add or remove and never reset here; save treats it as a change even
     * if the list ends up as it was.
     */
    private boolean isprojectchanged;
    /**
     * Comma-joined project ids handed to AddProjectActivity.
     */
    private String projectIds;
    /**
     * Selected stage, 1 to 4 after a click, starting from the loaded flow type; save compares it
     * with that original value.
     */
    private int flowType;
    private Subscription mSubscribe;

    /**
     * The argument keys must match the ones initView reads back.
     */
    public static EditProgressFragment newInstance(ProjectDetailBean projectDetaildata, String id) {
        EditProgressFragment fragment = new EditProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("projectDetaildata", projectDetaildata);
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_editcustomerprogress;
    }

    @Override
    protected void initView(View view) {
        // Relies on arguments set by newInstance; a fragment created another way has none.
        projectDetaildata = (ProjectDetailBean) getArguments().getSerializable("projectDetaildata");
        id = getArguments().getString("id");

        init();

        // Every AddProjectBean2 posted on the bus appends its projects to the shown list. Delivery
        // is moved to the main thread because the adapter is notified inside. An empty project
        // list is ignored, so it does not mark the projects as changed.
        mSubscribe = RxBus.getInstance().toObserverable(AddProjectBean2.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AddProjectBean2>() {
            @Override
            public void call(AddProjectBean2 projectListDataBean) {
                if (projectListDataBean.getProjectList().size() > 0) {
                    isprojectchanged = true;
                    projectdata.addAll(projectListDataBean.getProjectList());
                    progressProjectAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fills the views from projectDetaildata; it needs the views already bound because it writes
     * to them directly.
     */
    private void init() {
        logdata = new ArrayList<>();
        if (projectDetaildata != null && projectDetaildata.getUserInfo() != null) {
            // The expand control appears only for three or more log entries; with exactly two, all
            // of them already fit in the collapsed list.
            if (projectDetaildata != null && !(projectDetaildata.getUserLog().isEmpty()) && projectDetaildata.getUserLog().size() >= 3) {
                dailyexpand.setVisibility(View.VISIBLE);
            } else {
                dailyexpand.setVisibility(View.GONE);
            }

            // Shows at most two entries at first, e.g. five logs give two rows and one log gives
            // one row.
            if (projectDetaildata.getUserLog().size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    logdata.add(projectDetaildata.getUserLog().get(i));
                }
            } else {
                for (int i = 0; i < projectDetaildata.getUserLog().size(); i++) {
                    logdata.add(projectDetaildata.getUserLog().get(i));
                }
            }
            if (!TextUtils.isEmpty(projectDetaildata.getUserInfo().getFlowRemark())) {
                remarktext.setText(projectDetaildata.getUserInfo().getFlowRemark());
            }
            flowType = projectDetaildata.getUserInfo().getFlowType();
            // Flow type 0 styles all four stages as not reached. Types 1 to 4 mark that stage
            // current in white and earlier stages as passed. Any other value leaves the stage
            // backgrounds as the layout set them.
            switch (projectDetaildata.getUserInfo().getFlowType()) {
                case 0:
                    status1.setBackgroundResource(R.mipmap.progressnon1);
                    status1.setTextColor(Color.BLACK);
                    status2.setBackgroundResource(R.mipmap.progressnon2);
                    status2.setTextColor(Color.BLACK);
                    status3.setBackgroundResource(R.mipmap.progressnon2);
                    status3.setTextColor(Color.BLACK);
                    status4.setBackgroundResource(R.mipmap.progressnon3);
                    status4.setTextColor(Color.BLACK);
                    break;
                case 1:
                    status1.setBackgroundResource(R.mipmap.progresscur1);
                    status1.setTextColor(Color.WHITE);
                    status2.setBackgroundResource(R.mipmap.progressnon2);
                    status2.setTextColor(Color.BLACK);
                    status3.setBackgroundResource(R.mipmap.progressnon2);
                    status3.setTextColor(Color.BLACK);
                    status4.setBackgroundResource(R.mipmap.progressnon3);
                    status4.setTextColor(Color.BLACK);
                    break;
                case 2:
                    status1.setBackgroundResource(R.mipmap.progresspass1);
                    status1.setTextColor(Color.BLACK);
                    status2.setBackgroundResource(R.mipmap.progresscur2);
                    status2.setTextColor(Color.WHITE);
                    status3.setBackgroundResource(R.mipmap.progressnon2);
                    status3.setTextColor(Color.BLACK);
                    status4.setBackgroundResource(R.mipmap.progressnon3);
                    status4.setTextColor(Color.BLACK);
                    break;
                case 3:
                    status1.setBackgroundResource(R.mipmap.progresspass1);
                    status1.setTextColor(Color.BLACK);
                    status2.setBackgroundResource(R.mipmap.progresspass2);
                    status2.setTextColor(Color.BLACK);
                    status3.setBackgroundResource(R.mipmap.progresscur2);
                    status3.setTextColor(Color.WHITE);
                    status4.setBackgroundResource(R.mipmap.progressnon3);
                    status4.setTextColor(Color.BLACK);
                    break;
                case 4:
                    status1.setBackgroundResource(R.mipmap.progresspass1);
                    status1.setTextColor(Color.BLACK);
                    status2.setBackgroundResource(R.mipmap.progresspass2);
                    status2.setTextColor(Color.BLACK);
                    status3.setBackgroundResource(R.mipmap.progresspass2);
                    status3.setTextColor(Color.BLACK);
                    status4.setBackgroundResource(R.mipmap.progresscur3);
                    status4.setTextColor(Color.WHITE);
                    break;
            }
        }

        dailyAdapter = new DailyAdapter(getActivity(), logdata);
        dailylistview.setAdapter(dailyAdapter);

        // The adapter shares projectdata, so later list changes show after notifyDataSetChanged.
        projectdata = projectDetaildata.getProject();
        progressProjectAdapter = new InterestProjectAdapter(getActivity(), projectdata);
        projectlistview.setAdapter(progressProjectAdapter);
        // Removes the chosen row by its index; the type argument is not used.
        progressProjectAdapter.setonChoose(new InterestProjectAdapter.OnCallBack() {
            @Override
            public void onChoose(int index, int type) {
                isprojectchanged = true;
                projectdata.remove(index);
                progressProjectAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void releaseResource() {
        super.releaseResource();

        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    protected void initOperation() {

    }

    /**
     * Each stage click applies the same styling init uses for that flow type and records the new
     * flowType, e.g. status3 marks stages 1 and 2 passed, stage 3 current and sets flowType to 3.
     */
    @OnClick({R.id.status4, R.id.status3, R.id.status2, R.id.status1, R.id.dailyexpand, R.id.addinterestlayout, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.status4:
                status1.setBackgroundResource(R.mipmap.progresspass1);
                status1.setTextColor(Color.BLACK);
                status2.setBackgroundResource(R.mipmap.progresspass2);
                status2.setTextColor(Color.BLACK);
                status3.setBackgroundResource(R.mipmap.progresspass2);
                status3.setTextColor(Color.BLACK);
                status4.setBackgroundResource(R.mipmap.progresscur3);
                status4.setTextColor(Color.WHITE);
                flowType = 4;
                break;
            case R.id.status3:
                status1.setBackgroundResource(R.mipmap.progresspass1);
                status1.setTextColor(Color.BLACK);
                status2.setBackgroundResource(R.mipmap.progresspass2);
                status2.setTextColor(Color.BLACK);
                status3.setBackgroundResource(R.mipmap.progresscur2);
                status3.setTextColor(Color.WHITE);
                status4.setBackgroundResource(R.mipmap.progressnon3);
                status4.setTextColor(Color.BLACK);
                flowType = 3;
                break;
            case R.id.status2:
                status1.setBackgroundResource(R.mipmap.progresspass1);
                status1.setTextColor(Color.BLACK);
                status2.setBackgroundResource(R.mipmap.progresscur2);
                status2.setTextColor(Color.WHITE);
                status3.setBackgroundResource(R.mipmap.progressnon2);
                status3.setTextColor(Color.BLACK);
                status4.setBackgroundResource(R.mipmap.progressnon3);
                status4.setTextColor(Color.BLACK);
                flowType = 2;
                break;
            case R.id.status1:
                status1.setBackgroundResource(R.mipmap.progresscur1);
                status1.setTextColor(Color.WHITE);
                status2.setBackgroundResource(R.mipmap.progressnon2);
                status2.setTextColor(Color.BLACK);
                status3.setBackgroundResource(R.mipmap.progressnon2);
                status3.setTextColor(Color.BLACK);
                status4.setBackgroundResource(R.mipmap.progressnon3);
                status4.setTextColor(Color.BLACK);
                flowType = 1;
                break;
            case R.id.dailyexpand:
                // Toggles between the full log and its first two entries. The size check above 2
                // guarantees that indexes 0 and 1 exist when collapsing, and the arrow image
                // follows the state.
                if (projectDetaildata != null && projectDetaildata.getUserLog().size() > 2) {
                    if (!isexpand) {
                        logdata.clear();
                        logdata.addAll(projectDetaildata.getUserLog());
                        dailyAdapter.notifyDataSetChanged();
                        isexpand = true;
                        expandimg.setImageResource(R.mipmap.expandno);
                    } else {
                        logdata.clear();
                        for (int i = 0; i < 2; i++) {
                            logdata.add(projectDetaildata.getUserLog().get(i));
                        }
                        dailyAdapter.notifyDataSetChanged();
                        isexpand = false;
                        expandimg.setImageResource(R.mipmap.expand);

                    }
                }
                break;
            case R.id.addinterestlayout:
                // Joins the current ids, e.g. ids a, b and c give "a,b,c". An empty list leaves
                // the extra null.
                projectIds = null;
                for (int i = 0; i < projectdata.size(); i++) {
                    if (i == 0) {
                        projectIds = projectdata.get(i).getId();
                    } else {
                        projectIds = projectIds + "," + projectdata.get(i).getId();
                    }
                }
                startActivity(new Intent(getActivity(), AddProjectActivity.class).putExtra("userId", projectDetaildata.getUserInfo().getId()).putExtra("projectIds", projectIds));
                break;
            case R.id.save:

                // Nothing is sent only when all four hold: the daily text is blank after trimming,
                // the remark is blank or equal to the loaded remark, flowType is unchanged and the
                // project list was never touched. The toast asks the user to change something
                // before saving. A remark cleared to blank therefore counts as unchanged.
                if (TextUtils.isEmpty(dailyedit.getText().toString().trim()) && (TextUtils.isEmpty(remarktext.getText().toString().trim()) || remarktext.getText().toString().equals(projectDetaildata.getUserInfo().getFlowRemark())) && flowType == projectDetaildata.getUserInfo().getFlowType() && !isprojectchanged) {
                    ToastUtils.showToastShort("请修改内容后保存");
                } else {
                    // This local list shadows the projectIds field and carries the ids as separate
                    // entries instead of one joined string.
                    List<String> projectIds = new ArrayList<>();
                    for (int i = 0; i < projectdata.size(); i++) {
                        projectIds.add(projectdata.get(i).getId());
                    }
                    // The daily text is sent trimmed while the remark is sent as typed.
                    saveDetail(dailyedit.getText().toString().trim(), remarktext.getText().toString(), projectIds, flowType);
                }
                break;

        }
    }

    /**
     * Sends the changes to the contact URL built from the server base and the customer's user id.
     * The request runs on the io scheduler and its result is delivered on the main thread, where
     * the subscriber touches the UI.
     */
    private void saveDetail(String content, String flowRemark, List<String> projectIds, int flowType) {
        Api.getRetrofit().changeDetail(Api.getServerUrl() + "wechat/contacts/" + projectDetaildata.getUserInfo().getId(), content, flowRemark, projectIds, flowType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(getActivity()) {
                    @Override
                    public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                        // After the success toast, three bus events go out in order: one to finish
                        // this edit screen, then refreshes for the customer detail and the
                        // customer list.
                        super.onNext(booleanBaseObjectModel);
                        ToastUtils.showToastShort("保存成功");
                        RxBus.getInstance().post(MyApp.FINISHEDITPROGRESS);
                        RxBus.getInstance().post(MyApp.CUSTOMERDETAILREFRESH);
                        RxBus.getInstance().post(MyApp.CUSTOMERREFRESH);

                    }
                });
    }
}
