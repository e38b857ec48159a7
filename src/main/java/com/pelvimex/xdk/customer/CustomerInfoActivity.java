/*
 * Shows one customer's details and lets the user edit categorical fields through a list picker
 * before sending them back. initView reads the customer id from the launching intent, starts the
 * fetch and fills the option lists. The fetch callback writes labels into the text views and keeps
 * the server's numeric codes in level, family, earn and car. Each picker choice updates the tapped
 * row's text and, for those four fields, the code, then reveals the modify row. Tapping modify
 * validates name, phone and level before posting age, sex and the four codes with the id.
 */
package com.pelvimex.xdk.customer;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DataPickerDialog;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.InterestProjectAdapter;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.CustomerInfoBean;
import com.pelvimex.xdk.bean.ProjectListBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.CommonUtils;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.widget.SpecialListView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 客户详情
 */

public class CustomerInfoActivity extends BaseActivity {
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.nametext)
    TextView nametext;
    @Bind(R.id.phonetext)
    TextView phonetext;
    @Bind(R.id.leveltext)
    TextView leveltext;
    @Bind(R.id.familytext)
    TextView familytext;
    @Bind(R.id.earntext)
    TextView earntext;
    @Bind(R.id.sextext)
    TextView sextext;
    @Bind(R.id.agetext)
    TextView agetext;
    @Bind(R.id.cartext)
    TextView cartext;
    @Bind(R.id.interestprojecttext)
    LinearLayout interestprojecttext;
    @Bind(R.id.interestprojectlist)
    SpecialListView interestprojectlist;
    @Bind(R.id.expand)
    RelativeLayout expand;
    @Bind(R.id.customerlevel)
    RelativeLayout customerlevel;
    @Bind(R.id.customerfamily)
    RelativeLayout customerfamily;
    @Bind(R.id.customerearn)
    RelativeLayout customerearn;
    @Bind(R.id.customersex)
    RelativeLayout customersex;
    @Bind(R.id.customerage)
    RelativeLayout customerage;
    @Bind(R.id.customercar)
    RelativeLayout customercar;
    @Bind(R.id.modify)
    RelativeLayout modify;
    /**
     * Customer id from the intent extra; it is used both in the detail URL and as the first
     * argument of the modify call.
     */
    private String id;
    private List<ProjectListBean> projectdata;
    private InterestProjectAdapter progressProjectAdapter;
    /**
     * Option lists for the pickers, filled in initView; for level, family, earn and car a label's
     * index is also the code the server uses, e.g. levellist index 1 is the label shown for code
     * "1".
     */
    private List<String> sexlist = new ArrayList<>();
    private List<String> agelist = new ArrayList<>();
    private List<String> levellist = new ArrayList<>();
    private List<String> familylist = new ArrayList<>();
    private List<String> earnlist = new ArrayList<>();
    private List<String> carlist = new ArrayList<>();
    /**
     * Holds the most recently built picker dialog; each showChooseDialog call replaces it.
     */
    private Dialog chooseDialog;
    /**
     * Server codes for the four coded fields, starting empty; they are set from the fetched
     * record, overwritten by picker choices, and sent as they stand by modifyCustomer. An empty
     * level blocks saving.
     */
    private String level = "";
    private String family="";
    private String earn="";
    private String car="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customerinfo;
    }

    @Override
    protected void initView() {
        title.setText("客户详情");
        // Without an id there is nothing to fetch, so a toast is shown and the screen finishes;
        // the option lists below are still filled because finish only schedules the close.
        id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            getCustomerInfo();
        } else {
            ToastUtils.showToastShort("获取数据失败，请返回重试");
            finish();
        }
        sexlist.add("男");
        sexlist.add("女");
        // Ages 0 to 199 as strings, so an age text such as "35" is found by indexOf at position
        // 35.
        for (int i = 0; i < 200; i++) {
            agelist.add(i+"");
        }
        levellist.add("A类客户");
        levellist.add("B类客户");
        levellist.add("C类客户");
        familylist.add("两口之家");
        familylist.add("三口之家");
        familylist.add("四口之家");
        familylist.add("五口之家");
        earnlist.add("10万以下");
        earnlist.add("10万到15万");
        earnlist.add("15万到20万");
        earnlist.add("20万以上");
        // Car options sit at indexes 0 to 2, matching carport codes "0" to "2" in the fetch
        // callback.
        carlist.add("暂无");
        carlist.add("1个车位");
        carlist.add("2个车位");
    }

    /**
     * 获取客户详情
     */
    private void getCustomerInfo() {
        // The record is fetched by appending the id to the server path; the request runs on the io
        // scheduler and results arrive on the main thread, which the view updates in onNext rely
        // on.
        Api.getRetrofit().getCustomerInfo(Api.getServerUrl() + "wechat/customer/" + id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<CustomerInfoBean>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<CustomerInfoBean> data) {
                        super.onNext(data);
                        // A null account record means there is nothing to show; the failure toast
                        // appears and the text views keep their layout values.
                        if (data.getApi_data().getAccountWechat() != null) {
                            nametext.setText(data.getApi_data().getAccountWechat().getName());
                            // Empty optional fields leave the current text in place rather than
                            // blanking it.
                            if(!TextUtils.isEmpty(data.getApi_data().getAccountWechat().getPhone())){
                                phonetext.setText(data.getApi_data().getAccountWechat().getPhone());
                            }
                            if(!TextUtils.isEmpty(data.getApi_data().getAccountWechat().getSex())){
                                sextext.setText(data.getApi_data().getAccountWechat().getSex());
                            }
                            if(!TextUtils.isEmpty(data.getApi_data().getAccountWechat().getAge())){
                                agetext.setText(data.getApi_data().getAccountWechat().getAge());
                            }
                            if(!TextUtils.isEmpty(data.getApi_data().getAccountWechat().getWechatDefinition())){
                                // The raw code is stored before the switch, so a code matching no
                                // case still reaches modifyCustomer while the label stays
                                // unchanged; e.g. code "0" shows the first level label and later
                                // sends "0" back.
                                level = data.getApi_data().getAccountWechat().getWechatDefinition();
                                switch (data.getApi_data().getAccountWechat().getWechatDefinition()){
                                    case "0":
                                        leveltext.setText("A类客户");
                                        break;
                                    case "1":
                                        leveltext.setText("B类客户");
                                        break;
                                    case "2":
                                        leveltext.setText("C类客户");
                                        break;
                                }
                            }
                            // Family codes "0" to "3" map to the four familylist labels by index,
                            // the same order the picker uses, so picking position 2 later stores
                            // "2".
                            if(!TextUtils.isEmpty(data.getApi_data().getAccountWechat().getFamilyStructure())){
                                family = data.getApi_data().getAccountWechat().getFamilyStructure();
                                switch (data.getApi_data().getAccountWechat().getFamilyStructure()){
                                    case "0":
                                        familytext.setText("两口之家");
                                        break;
                                    case "1":
                                        familytext.setText("三口之家");
                                        break;
                                    case "2":
                                        familytext.setText("四口之家");
                                        break;
                                    case "3":
                                        familytext.setText("五口之家");
                                        break;
                                }
                            }
                            if(!TextUtils.isEmpty(data.getApi_data().getAccountWechat().getYearIncome())){
                                earn=data.getApi_data().getAccountWechat().getYearIncome();
                                switch (data.getApi_data().getAccountWechat().getYearIncome()){
                                    case "0":
                                        earntext.setText("10万以下");
                                        break;
                                    case "1":
                                        earntext.setText("10万到15万");
                                        break;
                                    case "2":
                                        earntext.setText("15万到20万");
                                        break;
                                    case "3":
                                        earntext.setText("20万以上");
                                        break;
                                }
                            }
                            if(!TextUtils.isEmpty(data.getApi_data().getAccountWechat().getCarport())){
                                car= data.getApi_data().getAccountWechat().getCarport();
                                switch (data.getApi_data().getAccountWechat().getCarport()){
                                    case "0":
                                        cartext.setText("暂无");
                                        break;
                                    case "1":
                                        cartext.setText("1个车位");
                                        break;
                                    case "2":
                                        cartext.setText("2个车位");
                                        break;
                                }
                            }
                        } else {
                            ToastUtils.showToastShort("请求数据失败，请返回重试");
                        }
                        // Both interest-project views are hidden after every response that reaches
                        // onNext, whether or not the account record was present.
                        interestprojecttext.setVisibility(View.GONE);
                        interestprojectlist.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left to the base subscriber; the screen stays open
                        // with the text it already had.
                        super.onError(e);

                    }
                });
    }

    @OnClick({R.id.customerlevel, R.id.customerfamily, R.id.customerearn,  R.id.customersex, R.id.customerage, R.id.customercar,
             R.id.back_image, R.id.expand, R.id.modify})
    public void onViewClicked(View view) {
        // One handler serves all nine bound click sources and branches on the view id.
        switch (view.getId()) {
            case R.id.customerlevel:
                // The picker starts at the current label's position, or at index 0 when the label
                // is empty; type 1 tells the picker callback to store the chosen index in level.
                if(leveltext.getText().toString()!=null && leveltext.getText().toString().length()>0){
                    showChooseDialog(levellist,levellist.indexOf(leveltext.getText().toString()),leveltext,1);
                }else {
                    showChooseDialog(levellist,0,leveltext,1);
                }
                break;
            case R.id.customerfamily:
                if(familytext.getText().toString()!=null && familytext.getText().toString().length()>0){
                    showChooseDialog(familylist,familylist.indexOf(familytext.getText().toString()),familytext,2);
                }else {
                    showChooseDialog(familylist,0,familytext,2);
                }
                break;
            case R.id.customerearn:
                if(earntext.getText().toString()!=null && earntext.getText().toString().length()>0){
                    showChooseDialog(earnlist,earnlist.indexOf(earntext.getText().toString()),earntext,3);
                }else {
                    showChooseDialog(earnlist,0,earntext,3);
                }
                break;
            case R.id.customersex:
                // Sex and age pass type 0, so a choice only changes the text; modify reads these
                // two values from the text views rather than from code fields.
                if(sextext.getText().toString()!=null && sextext.getText().toString().length()>0){
                    showChooseDialog(sexlist,sexlist.indexOf(sextext.getText().toString()),sextext,0);
                }else {
                    showChooseDialog(sexlist,0,sextext,0);
                }
                break;
            case R.id.customerage:
                if(agetext.getText().toString()!=null && agetext.getText().toString().length()>0){
                    showChooseDialog(agelist,agelist.indexOf(agetext.getText().toString()),agetext,0);
                }else {
                    // An empty age starts the picker at index 35, which is the entry "35".
                    showChooseDialog(agelist,35,agetext,0);
                }
                break;
            case R.id.customercar:
                if(cartext.getText().toString()!=null && cartext.getText().toString().length()>0){
                    showChooseDialog(carlist,carlist.indexOf(cartext.getText().toString()),cartext,4);
                }else {
                    showChooseDialog(carlist,0,cartext,4);
                }
                break;
            case R.id.back_image:
                finish();
                break;
            case R.id.modify:
                // Checks run in order and stop at the first failure: name present, phone present,
                // phone format via CommonUtils.isPhoneNum on the trimmed text, then both the level
                // label and its code present.
                if (TextUtils.isEmpty(nametext.getText().toString())) {
                    ToastUtils.showToastShort("客户姓名不能为空");
                } else if (TextUtils.isEmpty(phonetext.getText().toString())) {
                    ToastUtils.showToastShort("联系电话不能为空");
                } else if (!CommonUtils.isPhoneNum(phonetext.getText().toString().trim())) {
                    ToastUtils.showToastShort("请输入正确的联系电话");
                } else if (TextUtils.isEmpty(leveltext.getText().toString())||TextUtils.isEmpty(level)) {
                    ToastUtils.showToastShort("客户定义不能为空");
                } else {
                    // Only after all checks pass are sex and age read, trimmed, from their text
                    // views.
                    modifyCustomer(sextext.getText().toString().trim(),agetext.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 修改客户
     */
    private void modifyCustomer(String sex,String age) {
        // The argument order is id, age, sex, car, family, level, earn; the last four are the
        // codes held in fields, so picker edits reach the server only through those fields.
        Api.getRetrofit().modifycustomer(id,age,sex,car,family,level,earn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                        super.onNext(booleanBaseObjectModel);
                        // The success toast is shown and the screen closes on the first response
                        // delivered to onNext.
                        ToastUtils.showToastShort("修改成功");
                        finish();
                    }
                });
    }


    //自定义数据选择器，获取所选的数据
    private void showChooseDialog(List<String> mlist, int initselect, TextView view,int type) {
        // A fresh picker is built on each call, with mlist as the options and initselect as the
        // starting row.
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(CustomerInfoActivity.this);
        chooseDialog = builder.setData(mlist)
                .setSelection(initselect)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        // The chosen label is written into the row's text view first, so the next
                        // tap on that row preselects it through indexOf.
                        view.setText(itemValue);
                        // type picks which code field receives the position as a string; types
                        // other than 1 to 4, such as the 0 used for sex and age, store nothing.
                        // Example: choosing the third earn option gives position 2, so earn
                        // becomes "2".
                        switch (type){
                            case 1:
                                level = position+"";
                                break;
                            case 2:
                                family = position+"";
                                break;
                            case 3:
                                earn = position+"";
                                break;
                            case 4:
                                car = position+"";
                                break;
                        }
                        // Any completed choice reveals the modify row.
                        modify.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();
        // The dialog is shown at once; chooseDialog only keeps the latest instance.
        chooseDialog.show();
    }
}
