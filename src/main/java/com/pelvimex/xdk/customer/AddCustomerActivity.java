/*
 * Collects a new customer's details on a form and submits them to the server. initView fills the
 * fixed choice lists and subscribes to AddProjectBean events on RxBus, which append projects to
 * the interest list. onViewClicked dispatches every tap by view id: the choice rows open
 * showChooseDialog, the add-project row starts AddProjectActivity with the current project ids,
 * and the submit button validates the form and calls addCustomer. The picked level, family, income
 * and car positions live in string fields that addCustomer reads, while sex and age are read back
 * from their text views; releaseResource ends the RxBus subscription.
 */
package com.pelvimex.xdk.customer;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DataPickerDialog;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.InterestProjectAdapter;
import com.pelvimex.xdk.application.MyApp;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.AddProjectBean;
import com.pelvimex.xdk.bean.ProjectListBean;
import com.pelvimex.xdk.dialog.NoticeDialog;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.CommonUtils;
import com.pelvimex.xdk.utils.EditUtils;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.CircleImageView;
import com.pelvimex.xdk.widget.SpecialListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddCustomerActivity extends BaseActivity {

    @Bind(R.id.back_image)
    ImageView backImage;//返回按钮
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.customerpic)
    CircleImageView customerpic;//选择客户头像
    @Bind(R.id.nameedit)
    EditText nameedit;//输入客户姓名
    @Bind(R.id.phoneedit)
    EditText phoneedit;//输入客户电话
    @Bind(R.id.interestprojecttext)
    LinearLayout interestprojecttext;
    @Bind(R.id.interestprojectlist)
    SpecialListView interestprojectlist;//感兴趣的项目
    @Bind(R.id.expand)
    RelativeLayout expand;
    @Bind(R.id.addinterestlayout)
    RelativeLayout addinterestlayout;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.right_text)
    TextView rightText;

    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.leveltext)
    TextView leveltext;
    @Bind(R.id.customerlevel)
    RelativeLayout customerlevel;
    @Bind(R.id.familytext)
    TextView familytext;
    @Bind(R.id.customerfamily)
    RelativeLayout customerfamily;
    @Bind(R.id.earntext)
    TextView earntext;
    @Bind(R.id.customerearn)
    RelativeLayout customerearn;
    @Bind(R.id.sextext)
    TextView sextext;
    @Bind(R.id.customersex)
    RelativeLayout customersex;
    @Bind(R.id.agetext)
    TextView agetext;
    @Bind(R.id.customerage)
    RelativeLayout customerage;
    @Bind(R.id.cartext)
    TextView cartext;
    @Bind(R.id.customercar)
    RelativeLayout customercar;
    /**
     * Rebuilt on every RxBus event, so it stays null until the first project arrives.
     */
    private InterestProjectAdapter interestProjectAdapter;
    private String projectIds = "";
    /**
     * Backing list shared with the adapter: RxBus events append to it and the delete callback
     * removes from it, so it holds the chosen projects in display order and is the only source for
     * projectIds.
     */
    private List<ProjectListBean> adapterdata = new ArrayList<>();
    private Dialog chooseDialog;//选择弹出框
    private List<String> sexlist = new ArrayList<>();//性别
    private List<String> agelist = new ArrayList<>();//年龄
    private List<String> levellist = new ArrayList<>();//级别
    private List<String> familylist = new ArrayList<>();//家庭
    private List<String> earnlist = new ArrayList<>();//年收入
    private List<String> carlist = new ArrayList<>();//车辆
    /**
     * These four hold the picked list position as a decimal string, for example choosing the
     * second level entry sets level to "1"; an empty string means nothing was chosen, and only
     * level is required before submitting.
     */
    private String level = "";
    private String family = "";
    private String earn = "";
    private String car = "";
    private NoticeDialog noticeDialog;

    private Subscription mSubscribe;
    private int opentype = 0;//为1时添加成功后发送刷新通知

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addcustomer;
    }

    @Override
    protected void initView() {
        title.setText("添加客户");
        // Defaults to 0 when the launcher passes no "opentype" extra, in which case no refresh
        // event is posted after a save.
        opentype = getIntent().getIntExtra("opentype", 0);
        //姓名输入过滤
        EditUtils.setEtFilter(nameedit, 10);

        // Each AddProjectBean posted on RxBus appends its projects to adapterdata and then, on the
        // main thread, builds a fresh adapter over that same list; nothing here filters
        // duplicates, so a project posted twice shows twice.
        mSubscribe = RxBus.getInstance().toObserverable(AddProjectBean.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AddProjectBean>() {
            @Override
            public void call(AddProjectBean projectListDataBean) {
                adapterdata.addAll(projectListDataBean.getProjectList());
                interestProjectAdapter = new InterestProjectAdapter(AddCustomerActivity.this, adapterdata);
                interestprojectlist.setAdapter(interestProjectAdapter);
                interestProjectAdapter.setonChoose(new InterestProjectAdapter.OnCallBack() {
                    @Override
                    public void onChoose(int position, int clickType) {
                        // Only clickType 1 is handled: it removes the row at position from the
                        // shared list and refreshes the view, so the next projectIds join leaves
                        // it out; other click types are ignored.
                        switch (clickType) {
                            case 1:
                                //删除列表数据
                                adapterdata.remove(position);
                                interestProjectAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                });
            }
        });

        //性别
        sexlist.add("男");
        sexlist.add("女");
        //年龄
        for (int i = 0; i < 200; i++) {
            agelist.add(i + "");
        }
        //级别
        levellist.add("A类客户");
        levellist.add("B类客户");
        levellist.add("C类客户");
        //家庭
        familylist.add("两口之家");
        familylist.add("三口之家");
        familylist.add("四口之家");
        familylist.add("五口之家");
        //年收入
        earnlist.add("10万以下");
        earnlist.add("10万到15万");
        earnlist.add("15万到20万");
        earnlist.add("20万以上");
        //车辆
        carlist.add("暂无");
        carlist.add("1个车位");
        carlist.add("2个车位");
    }

    @OnClick({R.id.addcustomer, R.id.customerlevel, R.id.customerfamily, R.id.customerearn, R.id.customersex, R.id.customerage,
            R.id.customercar, R.id.addinterestlayout, R.id.back_image, R.id.customerpic, R.id.expand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.customersex:
                // Each choice row opens the picker preselected at the index of its current text,
                // or at a default when the text is empty (index 0, or 35 for age); only sex trims
                // the text before the lookup.
                if (sextext.getText().toString() != null && sextext.getText().toString().length() > 0) {
                    showChooseDialog(sexlist, sexlist.indexOf(sextext.getText().toString().trim()), sextext, 0);
                } else {
                    showChooseDialog(sexlist, 0, sextext, 0);
                }
                break;
            case R.id.customerage:
                if (agetext.getText().toString() != null && agetext.getText().toString().length() > 0) {
                    showChooseDialog(agelist, agelist.indexOf(agetext.getText().toString()), agetext, 0);
                } else {
                    showChooseDialog(agelist, 35, agetext, 0);
                }
                break;
            case R.id.customerlevel:
                if (leveltext.getText().toString() != null && leveltext.getText().toString().length() > 0) {
                    // Types 1 to 4 tell showChooseDialog which field receives the picked position;
                    // sex and age pass 0, so only their displayed text changes.
                    showChooseDialog(levellist, levellist.indexOf(leveltext.getText().toString()), leveltext, 1);
                } else {
                    showChooseDialog(levellist, 0, leveltext, 1);
                }
                break;
            case R.id.customerfamily:
                if (familytext.getText().toString() != null && familytext.getText().toString().length() > 0) {
                    showChooseDialog(familylist, familylist.indexOf(familytext.getText().toString()), familytext, 2);
                } else {
                    showChooseDialog(familylist, 0, familytext, 2);
                }
                break;
            case R.id.customerearn:
                if (earntext.getText().toString() != null && earntext.getText().toString().length() > 0) {
                    showChooseDialog(earnlist, earnlist.indexOf(earntext.getText().toString()), earntext, 3);
                } else {
                    showChooseDialog(earnlist, 0, earntext, 3);
                }
                break;
            case R.id.customercar:
                if (cartext.getText().toString() != null && cartext.getText().toString().length() > 0) {
                    showChooseDialog(carlist, carlist.indexOf(cartext.getText().toString()), cartext, 4);
                } else {
                    showChooseDialog(carlist, 0, cartext, 4);
                }
                break;
            case R.id.addinterestlayout:
                //跳转到添加项目
                projectIds = "";
                for (int i = 0; i < adapterdata.size(); i++) {
                    if (i == 0) {
                        projectIds = adapterdata.get(i).getId();
                    } else {
                        projectIds = projectIds + "," + adapterdata.get(i).getId();
                    }

                }
                Log.i("ceshi", "projectIds:" + projectIds);
                startActivity(new Intent(this, AddProjectActivity.class)
                        .putExtra("addtype", 1)
                        .putExtra("projectIds", projectIds)
                );
                break;
            case R.id.addcustomer:

                // Checks stop at the first failure, in this order: name present, phone present,
                // phone format by CommonUtils.isPhoneNum, then a chosen level; sex, age, family,
                // income and car may stay empty.
                if (TextUtils.isEmpty(nameedit.getText().toString().trim())) {
                    ToastUtils.showToastShort("请输入姓名");
                } else if (TextUtils.isEmpty(phoneedit.getText().toString().trim())) {
                    ToastUtils.showToastShort("请输入联系电话");
                } else if (!CommonUtils.isPhoneNum(phoneedit.getText().toString().trim())) {
                    ToastUtils.showToastShort("请输入正确的联系电话");
                } else if (TextUtils.isEmpty(level)) {
                    ToastUtils.showToastShort("请选择客户定义");
                } else {
                    // The same comma join as in the add-project branch, rebuilt here so rows
                    // deleted since then are left out.
                    projectIds = "";
                    for (int i = 0; i < adapterdata.size(); i++) {
                        if (i == 0) {
                            projectIds = adapterdata.get(i).getId();
                        } else {
                            projectIds = projectIds + "," + adapterdata.get(i).getId();
                        }

                    }
                    addCustomer(nameedit.getText().toString().trim(), sextext.getText().toString().trim(), agetext.getText().toString().trim(), phoneedit.getText().toString().trim(), projectIds);
                }

                break;

        }
    }

    /**
     * 选择弹出框
     *
     * @param mlist          数据源
     * @param initselect     初始值对应的下标
     * @param view           控件对象
     * @param type           选中位置保存到的字段，0 不保存
     */
    private void showChooseDialog(List<String> mlist, int initselect, TextView view, int type) {
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        chooseDialog = builder.setData(mlist).setSelection(initselect).setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        view.setText(itemValue);//显示选中的值
                        switch (type) {
                            case 1:
                                level = "" + position;
                                break;
                            case 2:
                                family = "" + position;
                                break;
                            case 3:
                                earn = "" + position;
                                break;
                            case 4:
                                car = "" + position;
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).create();
        chooseDialog.show();
    }

    /**
     * 添加客户
     */
    private void addCustomer(String name, String sex, String age, String phone, String projectid) {
        // accountregister takes age, name, phone, project ids and sex, then the car, family, level
        // and earn fields; sex and age are the displayed texts, the other four are position
        // strings. The request runs on the io scheduler and its result is delivered on the main
        // thread.
        Api.getRetrofit().accountregister(age, name, phone, projectid, sex, car, family, level, earn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                        // On a successful response, posts the refresh event only when the screen
                        // was opened with opentype 1, then shows a toast and closes; there is no
                        // onError override here, so failures go to BaseSubscriber's handling.
                        super.onNext(booleanBaseObjectModel);
                        //刷新
                        if (opentype == 1) {
                            RxBus.getInstance().post(MyApp.CUSTOMERREFRESH);
                        }
                        ToastUtils.showToastShort("添加成功");
                        finish();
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
}
