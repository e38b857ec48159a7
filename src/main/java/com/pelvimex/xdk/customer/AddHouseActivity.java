/*
 * Lets the user fill in and send a house purchase order, either a new one or, when started with
 * opentype 1 and an id, an existing order loaded from the server for editing. All bound clicks
 * arrive in onViewClicked, which drives a chain of picker dialogs. getProject supplies the
 * projects and getBuilding the building, unit, floor and house numbers. Each pick in
 * showChooseDialog clears every level below it, and after the house it fetches the allowed buy
 * type. Dates, the customer, rights keys and photos come back through the date dialog,
 * onActivityResult and an RxBus subscription. Photos are compressed, uploaded by uploadImgs and
 * kept in two aligned lists, and save checks the fields before calling commit or edit.
 */
package com.pelvimex.xdk.customer;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.example.liangmutian.mypicker.DataPickerDialog;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.AddhousepicAdapter;
import com.pelvimex.xdk.application.MyApp;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.BuildingNumBean;
import com.pelvimex.xdk.bean.BuyMonthResultBean;
import com.pelvimex.xdk.bean.HouseInfoBean;
import com.pelvimex.xdk.bean.HouseOrder;
import com.pelvimex.xdk.bean.PhoneBookBean;
import com.pelvimex.xdk.dialog.LoadingDialog;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BasePageDataListModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.IdcardValidator;
import com.pelvimex.xdk.utils.ImagePagerActivity;
import com.pelvimex.xdk.utils.TimeFormatUtils;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.compress.ImageCompressUtils;
import com.pelvimex.xdk.utils.compress.ImageOnCompressListener;
import com.pelvimex.xdk.utils.rxjava.RxBus;
import com.pelvimex.xdk.widget.SpecialGridView;
import com.utils.multi_image_selector.MultiImageSelectorActivity;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddHouseActivity extends BaseActivity {

    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.nameedit)
    TextView nameedit;
    @Bind(R.id.idedit)
    EditText idedit;
    @Bind(R.id.projectname)
    TextView projectname;
    @Bind(R.id.projectlayout)
    RelativeLayout projectlayout;
    @Bind(R.id.buildinglayout)
    LinearLayout buildinglayout;
    @Bind(R.id.unitlayout)
    LinearLayout unitlayout;
    @Bind(R.id.floorlayout)
    LinearLayout floorlayout;
    @Bind(R.id.houselayout)
    RelativeLayout houselayout;
    @Bind(R.id.buttext)
    TextView buttext;
    @Bind(R.id.buylayout)
    LinearLayout buylayout;
    @Bind(R.id.priceedit)
    EditText priceedit;
    @Bind(R.id.timetext)
    TextView timetext;
    @Bind(R.id.addpic)
    LinearLayout addpic;
    @Bind(R.id.buytext2)
    TextView buytext2;
    @Bind(R.id.buylayout2)
    LinearLayout buylayout2;
    @Bind(R.id.buyline2)
    View buyline2;
    @Bind(R.id.buildingtext)
    TextView buildingtext;
    @Bind(R.id.uinttext)
    TextView uinttext;
    @Bind(R.id.floortext)
    TextView floortext;
    @Bind(R.id.housetext)
    TextView housetext;

    @Bind(R.id.timelayout)
    LinearLayout timelayout;
    @Bind(R.id.housepic)
    ImageView housepic;
    @Bind(R.id.addgrid)
    SpecialGridView addgrid;



    /**
     * Holds the last order passed to comfirmData. The values actually sent are read from the
     * separate fields below.
     */
    private HouseOrder houseOrder;
    private String id;
    /**
     * 1 means edit mode. The buy-type row then always refetches the type, save goes to edit
     * instead of commit, and the rights count is filled from the loaded order.
     */
    private int opentype;
    private String customerid;
    private AddhousepicAdapter addhousepicAdapter;
    /**
     * Display list for the photo grid, made of full image addresses plus the marker entry
     * "addpic". Entry i matches entry i of piclist2 for every real photo.
     */
    private List<String> piclist;
    /**
     * Server paths of the uploaded photos, with no address prefix and no marker. commit and edit
     * join them with commas for the request.
     */
    private List<String> piclist2;
    private String price;
    private ArrayList<String> mSelectPath;
    /**
     * Rebuilt on each buy-type tap from buytype, so it never keeps options from an earlier house.
     */
    private List<String> buylist;
    /**
     * Parallel to projectlist. A picked position in the project dialog indexes this list to get
     * the project id.
     */
    private List<String> projectidlist;
    private List<String> projectlist;
    private Dialog chooseDialog;
    private String selectProjectId;
    /**
     * Gathering date in yyyy-MM-dd, set by the date dialog with type 1 or by comfirmData. commit
     * and edit send it as the order date.
     */
    private String selecttime;
    /**
     * Comma-separated rights keys. They come from the RxBus result or the loaded order, and are
     * reset to empty whenever the house or the buy type changes.
     */
    private String selectKey;
    /**
     * Buy-type code from the server, read as "0", "1" or "2". It is empty until a house is picked
     * and the type lookup returns.
     */
    private String buytype;
    private HashMap<String, String> projectidlmap;
    private Subscription mSubscribe;
    private String month;
    /**
     * 1 when buying by "份", 0 for "整套". commit and edit demand picked rights only when it is 1,
     * and they also send it as a request field.
     */
    private int type;
    /**
     * Set only from the loaded order, and passed to edit as its first request field.
     */
    private String accountId;
    /**
     * Created on the first photo pick and reused afterwards. onDestroy dismisses it if it is still
     * showing.
     */
    private LoadingDialog mDialog;
    private boolean ispicchange;
    /**
     * Together with selectUnit, selectFloor and selectHouse, builds houseNo as
     * building-unit-floor-house, for example "3-2-15-02". Each must be non-empty before the next
     * level's dialog may open.
     */
    private String selectBuilding;
    private String selectUnit;
    private String selectFloor;
    private String selectHouse;
    @Bind(R.id.contractNumedit)
    EditText contractNumedit;
    @Bind(R.id.contractDatetext)
    TextView contractDatetext;
    @Bind(R.id.contractDatelayout)
    LinearLayout contractDatelayout;
    @Bind(R.id.receiptNumedit)
    EditText receiptNumedit;
    @Bind(R.id.payTypetext)
    TextView payTypetext;
    @Bind(R.id.payTypelayout)
    LinearLayout payTypelayout;
    @Bind(R.id.bankedit)
    EditText bankedit;
    @Bind(R.id.payaccountedit)
    EditText payaccountedit;
    @Bind(R.id.serialedit)
    EditText serialedit;
    @Bind(R.id.gatheringDatetext)
    TextView gatheringDatetext;
    @Bind(R.id.gatheringDatelayout)
    LinearLayout gatheringDatelayout;
    /**
     * Contract date in yyyy-MM-dd, set by the date dialog with type 0 or by comfirmData.
     */
    private String contracttime;
    /**
     * 1 for "按揭", 0 for "全款". It comes from the pay-type dialog or from houseOrder.buyType.
     */
    private int paytype;
    /**
     * Set only by the customer picker result. commit reads its id, while edit uses accountId
     * instead.
     */
    PhoneBookBean phoneBookBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_addhouse;
    }

    @Override
    protected void initView() {
        title.setText("提交信息");
        // Both extras come from the launching intent. opentype defaults to 0, a new order, when
        // the extra is absent.
        id = getIntent().getStringExtra("id");
        opentype = getIntent().getIntExtra("opentype", 0);
        piclist = new ArrayList<>();
        piclist2 = new ArrayList<>();
        // The grid starts with only the marker entry, so the first thing it shows is the add tile.
        piclist.add("addpic");
        addhousepicAdapter = new AddhousepicAdapter(this, piclist);
        addgrid.setAdapter(addhousepicAdapter);
        // The adapter reports a tap on a tile as a position plus a kind: 1 asks for more photos, 2
        // deletes the photo at position, 3 opens the full-screen viewer.
        addhousepicAdapter.setonChoose(new AddhousepicAdapter.OnCallBack() {
            @Override
            public void onChoose(int position, int type) {
                switch (type) {
                    case 1:
                        // The picker may return at most 9 minus the photos already uploaded. With
                        // 3 uploaded, for example, the limit passed is 6. The answer comes back in
                        // onActivityResult with request code 1001.
                        if (9 - piclist2.size() >= 0) {
                            startActivityForResult(new Intent(AddHouseActivity.this, MultiImageSelectorActivity.class)
                                    // 最大可选择图片数量
                                    .putExtra("max_select_count", 9 - piclist2.size())
                                    // 选择模式
                                    .putExtra("select_count_mode", 1), 1001);
                        }
                        break;
                    case 2:
                        // Removing the same index from both lists only works while display entry i
                        // and path i are the same photo. uploadImgs and comfirmData keep them
                        // aligned by adding to both lists in step.
                        piclist.remove(position);
                        piclist2.remove(position);
                        // Nine photos fill the grid with no marker. After one is deleted, the last
                        // entry is a photo again, so the marker is added back and 8 photos plus
                        // the add tile remain.
                        if (!piclist.get(piclist.size() - 1).equals("addpic")) {
                            piclist.add("addpic");
                        }
                        addhousepicAdapter.notifyDataSetChanged();
                        ispicchange = true;
                        break;
                    case 3:
                        // The viewer gets a copy of piclist without the add tile; the grid's own
                        // list keeps every entry.
                        List<String> bigpics = new ArrayList<>(piclist);
                        bigpics.remove("addpic");
                        ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(addgrid.getMeasuredWidth(),
                                addgrid.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(AddHouseActivity.this, bigpics, position, imageSize);
                        break;
                }

            }
        });
        // The rights picker posts a BuyMonthResultBean on RxBus and it arrives here on the main
        // thread. The subscription lives until releaseResource unsubscribes it, so results keep
        // coming while the screen is alive.
        mSubscribe = RxBus.getInstance().toObserverable(BuyMonthResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BuyMonthResultBean>() {
                    @Override
                    public void call(BuyMonthResultBean buyMonthResultBean) {
                        buylayout2.setVisibility(View.VISIBLE);
                        buyline2.setVisibility(View.VISIBLE);
                        selectKey=buyMonthResultBean.getKeys();
                        // The shown count is the number of comma-separated keys. For example,
                        // "a,b,c" shows 3.
                        String[] keys = selectKey.split(",");
                        buytext2.setText("已选择"+keys.length + "个权益");
                        // Choosing rights means buying by share, so type is set to 1 and commit or
                        // edit will then demand a non-empty selectKey.
                        type = 1;
                    }
                });
        if (opentype == 1) {
            if (!TextUtils.isEmpty(id)) {
                loadDetail(id);
            }
        }

        // Checks each price edit as it happens. Every delete on edt and every setText here changes
        // the text again, so the watcher runs again on the shorter text.
        priceedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable edt) {
                String text = edt.toString();
                // price is read before any trimming below. Because each trim runs the watcher
                // again, that nested run stores the trimmed text in price.
                price = priceedit.getText().toString().trim();
                // The 12-character limit is set again on every change. It holds from the next edit
                // on.
                priceedit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

                // An integer amount of three or more digits may not start with 0. "012" is cleared
                // with a toast, while "0" and "05" pass this check.
                if (text.length() > 2 && !(text.contains("."))) {
                    if ((text.substring(0, 1)).equals("0")) {
                        ToastUtils.showToastShort("请输入合法金额");
                        edt.delete(0, text.length());
                        priceedit.setText("");
                        price = "";
                    }
                }

                // A whole-number amount keeps at most 9 digits. "1234567890" loses everything from
                // index 9 and becomes "123456789".
                if (text.length() > 9 && !(text.contains("."))){
                    price.substring(0, 9);
                    edt.delete(9, text.length());
                } else {

                    // From here on the text has a dot or is at most 9 characters long. posDot is
                    // -1 when there is no dot and 0 for a leading dot, and both cases stop here.
                    int posDot = text.indexOf(".");
                    if (posDot <= 0) return;
                    // An integer part longer than one digit may not start with 0, so "01.5" is
                    // cleared, while "0.5" is kept.
                    if (posDot > 1) {
                        if ((text.substring(0, 1)).equals("0")) {
                            ToastUtils.showToastShort("请输入合法金额");
                            edt.delete(0, text.length());
                            priceedit.setText("");
                            price = "";
                        }
                    }
                    // When the dot sits past index 8, the decimal part is not trimmed.
                    if (posDot > 8) {return;}
                    // Only two decimals are kept. For "12.345", posDot is 2 and 6 - 2 - 1 = 3 > 2,
                    // so the character at index 5 is deleted and "12.34" is left. One character
                    // goes per pass, and the rerun of the watcher removes any further one.
                    if (text.length() - posDot - 1 > 2) {
                        price.substring(0, posDot + 3);
                        edt.delete(posDot + 3, posDot + 4);
                    }

                }

                Log.e("price--------", "afterTextChanged: " + price);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }
        });
    }

    @OnClick({R.id.nameedit, R.id.save, R.id.projectlayout, R.id.buildinglayout, R.id.unitlayout, R.id.floorlayout, R.id.houselayout, R.id.buylayout,
            R.id.timelayout, R.id.buylayout2, R.id.back_image, R.id.addpic, R.id.contractDatelayout, R.id.payTypelayout, R.id.gatheringDatelayout})
    public void onViewClicked(View view) {
        // Every bound click handled by this activity comes through this switch, keyed on the view
        // id.
        switch (view.getId()) {
            case R.id.nameedit:
                Intent intent=new Intent(this,CustomerListActivity.class);
                startActivityForResult(intent,1002);
                break;
            case R.id.projectlayout:
                getProject();
                break;
            case R.id.buildinglayout:
                // The location pickers open in a fixed order: building needs a project, unit needs
                // a building, floor needs a unit and house needs a floor. Each call passes the
                // parts chosen so far, and the last argument picks what the answer fills.
                if (!TextUtils.isEmpty(selectProjectId)) {
                    getBuilding("", "", "", "",1);
                }else {
                    ToastUtils.showToastShort("请先选择所属项目");
                }

                break;
            case R.id.unitlayout:
                if (!TextUtils.isEmpty(selectBuilding)) {
                    getBuilding(selectBuilding, "", "", "",2);
                }else {
                    ToastUtils.showToastShort("请先选择楼栋");
                }

                break;
            case R.id.floorlayout:
                if (!TextUtils.isEmpty(selectUnit)) {
                    getBuilding(selectBuilding, selectUnit, "", "",3);
                }else {
                    ToastUtils.showToastShort("请先选择单元");
                }

                break;
            case R.id.houselayout:
                if (!TextUtils.isEmpty(selectFloor)) {
                    getBuilding(selectBuilding, selectUnit, selectFloor, "",4);
                }else {
                    ToastUtils.showToastShort("请先选择楼层");
                }

                break;
            case R.id.buylayout:
                // In edit mode buytype may still be empty, so the type is fetched again and the
                // dialog opens from that answer. A new order uses the buytype that arrived after
                // the house was picked.
                if (opentype == 1) {
                    getBuilding(selectBuilding,selectUnit,selectFloor,selectHouse,6);
                } else {
                    buylist = new ArrayList<>();
                    if (buylist.size() > 0) {
                        buylist.clear();
                    }
                    // Code "0" offers only "整套", "1" only "份", and "2" both. Any other non-empty
                    // code gives an empty list to the dialog.
                    if (!TextUtils.isEmpty(buytype)) {
                        switch (buytype) {
                            case "0":
                                buylist.add("整套");
                                break;
                            case "1":
                                buylist.add("份");
                                break;
                            case "2":
                                buylist.add("整套");
                                buylist.add("份");
                                break;
                        }
                        showChooseDialog(buylist, 0, buttext,1);
                    }else {
                        // An empty buytype with a house already shown means the type lookup
                        // failed; with no house shown, the user is asked to pick one first.
                        if (!TextUtils.isEmpty(housetext.getText().toString().trim())) {
                            ToastUtils.showToastShort("获取购买方式失败,请重试");
                        }else {
                            ToastUtils.showToastShort("请先选择房号");
                        }

                    }
                }
                break;
            case R.id.buylayout2:

                // The rights screen needs the full location and a chosen buy type. It gets the
                // house number as building-unit-floor-house, the project id and the current keys,
                // and sends its result back over RxBus.
                if (!TextUtils.isEmpty(projectname.getText().toString().trim())
                        &&!TextUtils.isEmpty(buildingtext.getText().toString().trim())
                        && !TextUtils.isEmpty(uinttext.getText().toString().trim())&&
                        !TextUtils.isEmpty(floortext.getText().toString().trim())&&
                        !TextUtils.isEmpty(housetext.getText().toString().trim())&&
                        !TextUtils.isEmpty(buttext.getText().toString().trim())) {
                    startActivity(new Intent(this,BuyMonthActivity.class).putExtra("houseNo",selectBuilding+"-"+selectUnit+"-"+selectFloor+"-"+selectHouse)
                            .putExtra("projectid",selectProjectId)
                            .putExtra("selectKey",selectKey));
                }else {
                    ToastUtils.showToastShort("请填写所属项目和楼栋号");
                }
                break;
            case R.id.contractDatelayout:
                showDatePickDialog(0);
                break;
            case R.id.payTypelayout:
                // Payment has two fixed choices, and showChooseDialog case 7 turns the pick into
                // paytype.
                List<String> list=new ArrayList<>();
                list.add("全款");
                list.add("按揭");
                showChooseDialog(list,0, payTypetext,7);
                break;
            case R.id.gatheringDatelayout:
                showDatePickDialog(1);
                break;
            case R.id.addpic:
                // Same limit as the grid's add callback: 9 minus the photos already uploaded, with
                // the result returned under request code 1001.
                if (9 - piclist2.size() >= 0) {
                    startActivityForResult(new Intent(this, MultiImageSelectorActivity.class)
                            // 最大可选择图片数量
                            .putExtra("max_select_count", 9 - piclist2.size())
                            // 选择模式
                            .putExtra("select_count_mode", 1), 1001);
                }
                break;
            // Both modes check the same fifteen fields and differ only in calling edit or commit.
            // price must be non-empty as well as the field's text, since the price watcher can
            // clear it.
            case R.id.save:
                if (opentype == 1) {
                    if (!TextUtils.isEmpty(nameedit.getText().toString())
                            && !TextUtils.isEmpty(selectBuilding)
                            && !TextUtils.isEmpty(selectUnit)
                            && !TextUtils.isEmpty(selectFloor)
                            && !TextUtils.isEmpty(selectHouse)
                            && !TextUtils.isEmpty(idedit.getText().toString().trim())
                            && !TextUtils.isEmpty(selecttime)
                            && !TextUtils.isEmpty(priceedit.getText().toString().trim())
                            && !TextUtils.isEmpty(selectProjectId)
                            && !TextUtils.isEmpty(contractNumedit.getText().toString().trim())
                            &&!TextUtils.isEmpty(contractDatetext.getText().toString().trim())
                            && !TextUtils.isEmpty(receiptNumedit.getText().toString().trim())
                            && !TextUtils.isEmpty(payTypetext.getText().toString().trim())
                            &&!TextUtils.isEmpty(price)
                            && !TextUtils.isEmpty(gatheringDatetext.getText().toString().trim())
                            ) {
                        Log.e("price--------", "onViewClicked111111111: "+price );
                        // houseNo is the four location parts joined by "-", the same form that
                        // comfirmData splits back apart.
                        edit(nameedit.getText().toString(), selectBuilding + "-"+selectUnit+"-"+selectFloor+"-"+selectHouse,
                                idedit.getText().toString().trim()
                                , selecttime, price, selectProjectId);
                    } else {
                        ToastUtils.showToastShort("请补全信息");
                    }
                } else {
                    if (!TextUtils.isEmpty(nameedit.getText().toString())
                            && !TextUtils.isEmpty(selectBuilding)
                            && !TextUtils.isEmpty(selectUnit)
                            && !TextUtils.isEmpty(selectFloor)
                            && !TextUtils.isEmpty(selectHouse)
                            && !TextUtils.isEmpty(idedit.getText().toString().trim())
                            && !TextUtils.isEmpty(selecttime)
                            && !TextUtils.isEmpty(priceedit.getText().toString().trim())
                            && !TextUtils.isEmpty(selectProjectId)
                            && !TextUtils.isEmpty(contractNumedit.getText().toString().trim())
                            &&!TextUtils.isEmpty(contractDatetext.getText().toString().trim())
                            && !TextUtils.isEmpty(receiptNumedit.getText().toString().trim())
                            && !TextUtils.isEmpty(payTypetext.getText().toString().trim())
                            &&!TextUtils.isEmpty(price)
                            && !TextUtils.isEmpty(gatheringDatetext.getText().toString().trim())
                            ) {
                        Log.e("price--------", "onViewClicked: "+price );
                        commit(nameedit.getText().toString(), selectBuilding + "-"+selectUnit+"-"+selectFloor+"-"+selectHouse, idedit.getText().toString().trim()
                                , selecttime, price, selectProjectId);
                    } else {
                        ToastUtils.showToastShort("请补全信息");
                    }
                }
                break;
            case R.id.back_image:
                // The keyboard is hidden first so it does not stay open over the previous screen
                // after finish.
                InputMethodManager imm = (InputMethodManager) getSystemService ( INPUT_METHOD_SERVICE);
                if (imm.isActive( )) {
                    imm.hideSoftInputFromWindow( view.getWindowToken() , 0);
                }
                finish();
                break;
        }
    }

    /**
     * type 0 fills the contract date and type 1 the gathering date. Each shows the date in the
     * "yyyy年MM月dd日" pattern and stores a separate yyyy-MM-dd string that goes into the request.
     */
    private void showDatePickDialog(final int type) {
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置类型
        dialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // The label uses one pattern and the stored value another, so the text on screen
                // is never what gets sent.
                String time = new SimpleDateFormat("yyyy年MM月dd日").format(date);
                switch (type){
                    case 0:
                        contractDatetext.setText(time);
                        contracttime=new SimpleDateFormat("yyyy-MM-dd").format(date);
                        break;
                    case 1:
                        gatheringDatetext.setText(time);
                        selecttime=new SimpleDateFormat("yyyy-MM-dd").format(date);
                        break;
                }
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the form and the photo lists as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                if (mDialog == null) {
                    mDialog = new LoadingDialog(this);
                }
                // The loading dialog cannot be dismissed by the user while photos are compressed
                // and handed to the upload.
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
                try {
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list is final so both compress callbacks can add to it. It collects one
                // multipart part per file.
                final List<MultipartBody.Part> tempparts = new ArrayList<>();
                mSelectPath = data.getStringArrayListExtra("select_result");
                housepic.setVisibility(View.VISIBLE);
                addpic.setVisibility(View.GONE);
                // Takes off the last entry, which the list keeps as the marker, so no add tile
                // shows during the upload. uploadImgs or its error handler puts it back.
                if (piclist.size()>0) {piclist.remove(piclist.size() - 1);}
                ImageCompressUtils imageCompressUtils = new ImageCompressUtils();
                imageCompressUtils.setOnCompressListener(new ImageOnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String filePath) {
                    }

                    @Override
                    public void onSuccess(List<String> filePaths) {
                        // Each compressed file goes under the form field "pictures", with ".jpg"
                        // added to its file name.
                        for (String path : filePaths) {
                            File file = new File(path);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                            MultipartBody.Part part = MultipartBody.Part.createFormData("pictures", file.getName() + ".jpg", requestBody);
                            tempparts.add(part);
                        }
                        uploadImgs(tempparts);
                        // The dialog closes once the upload request has been started, not when it
                        // finishes. The grid refreshes later, from uploadImgs.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError() {
                        //压缩失败时上传原图
                        for (int i = 0; i < mSelectPath.size(); i++) {
                            String path = mSelectPath.get(i);
                            File file = new File(path);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                            MultipartBody.Part part = MultipartBody.Part.createFormData("pictures", file.getName() + ".jpg", requestBody);
                            tempparts.add(part);
                        }
                        uploadImgs(tempparts);
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                });
                imageCompressUtils.compressImages(this, mSelectPath);
            }else if (requestCode==1002){
                phoneBookBean=data.getParcelableExtra("PhoneBookBean");
                if(phoneBookBean!=null){
                    nameedit.setText(phoneBookBean.getName());
                    customerid=phoneBookBean.getId();
                }
            }
        }
    }

    /**
     * Fetches the options for one level of the house address under the chosen project. The four
     * strings narrow the query to the levels already picked, and selecttype says what to do with
     * the answer: 1 to 4 open the building, unit, floor or house list, 5 caches the buy type, 6
     * caches it and opens the buy-type dialog.
     */
    private void getBuilding(String houseRidgepole, String houseUnit, String houseFloor, String houseno,final int selecttype) {
        Api.getRetrofit().getBuildingNum("business/project/" + selectProjectId, houseRidgepole, houseUnit, houseFloor, houseno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<BuildingNumBean>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<BuildingNumBean> buildingNumBeanBaseObjectModel) {
                        super.onNext(buildingNumBeanBaseObjectModel);
                        if (buildingNumBeanBaseObjectModel.getApi_data() != null) {
                            switch (selecttype){
                                case 1:
                                    // A null or empty list shows a toast instead of an empty
                                    // dialog.
                                    if (buildingNumBeanBaseObjectModel.getApi_data().getHouseRidgepole() != null
                                            && buildingNumBeanBaseObjectModel.getApi_data().getHouseRidgepole().size() > 0) {
                                        final List<String> ridgepolelist = new ArrayList<>();
                                        ridgepolelist.addAll(buildingNumBeanBaseObjectModel.getApi_data().getHouseRidgepole());
                                        // The values are sorted as numbers, so ["10","2","1"]
                                        // becomes "1","2","10" and not the string order
                                        // "1","10","2". A value such as "02" comes back as "2".
                                        try {
                                            List<Integer> intlist=new ArrayList<>();
                                            for (String item : ridgepolelist) {
                                                intlist.add(Integer.parseInt(item));
                                            }
                                            Collections.sort(intlist);
                                            // Clearing happens only after every item has parsed.
                                            // If one item is not a number, the exception skips
                                            // this step and the list keeps the server's order.
                                            if (ridgepolelist.size()>0){ridgepolelist.clear();}
                                            for (Integer item : intlist) {
                                                ridgepolelist.add(String.valueOf(item));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Each level opens the dialog case one step higher:
                                        // building 3, unit 4, floor 5, house 6. That case stores
                                        // the pick and clears the levels below it.
                                        showChooseDialog(ridgepolelist, 0, buildingtext,3);
                                    } else {
                                        ToastUtils.showToastShort("暂无数据");
                                    }
                                    break;
                                case 2:
                                    if (buildingNumBeanBaseObjectModel.getApi_data().getHouseUnit() != null
                                            && buildingNumBeanBaseObjectModel.getApi_data().getHouseUnit().size() > 0) {
                                        final List<String> ridgepolelist = new ArrayList<>();
                                        ridgepolelist.addAll(buildingNumBeanBaseObjectModel.getApi_data().getHouseUnit());
                                        try {
                                            List<Integer> intlist=new ArrayList<>();
                                            for (String item : ridgepolelist) {
                                                intlist.add(Integer.parseInt(item));
                                            }
                                            Collections.sort(intlist);
                                            if (ridgepolelist.size()>0){ridgepolelist.clear();}
                                            for (Integer item : intlist) {
                                                ridgepolelist.add(String.valueOf(item));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        showChooseDialog(ridgepolelist, 0, uinttext,4);
                                    } else {
                                        ToastUtils.showToastShort("暂无数据");
                                    }
                                    break;
                                case 3:
                                    if (buildingNumBeanBaseObjectModel.getApi_data().getHouseFloor() != null
                                            && buildingNumBeanBaseObjectModel.getApi_data().getHouseFloor().size() > 0) {
                                        final List<String> ridgepolelist = new ArrayList<>();
                                        ridgepolelist.addAll(buildingNumBeanBaseObjectModel.getApi_data().getHouseFloor());
                                        try {
                                            List<Integer> intlist=new ArrayList<>();
                                            for (String item : ridgepolelist) {
                                                intlist.add(Integer.parseInt(item));
                                            }
                                            Collections.sort(intlist);
                                            if (ridgepolelist.size()>0){ridgepolelist.clear();}
                                            for (Integer item : intlist) {
                                                ridgepolelist.add(String.valueOf(item));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        showChooseDialog(ridgepolelist, 0, floortext,5);
                                    } else {
                                        ToastUtils.showToastShort("暂无数据");
                                    }
                                    break;

                                case 4:
                                    if (buildingNumBeanBaseObjectModel.getApi_data().getHouse_no() != null
                                            && buildingNumBeanBaseObjectModel.getApi_data().getHouse_no().size() > 0) {
                                        final List<String> ridgepolelist = new ArrayList<>();
                                        ridgepolelist.addAll(buildingNumBeanBaseObjectModel.getApi_data().getHouse_no());
                                        try {
                                            List<Integer> intlist=new ArrayList<>();
                                            for (String item : ridgepolelist) {
                                                intlist.add(Integer.parseInt(item));
                                            }
                                            Collections.sort(intlist);
                                            if (ridgepolelist.size()>0){ridgepolelist.clear();}
                                            for (Integer item : intlist) {
                                                ridgepolelist.add(String.valueOf(item));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        showChooseDialog(ridgepolelist, 0, housetext,6);
                                    } else {
                                        ToastUtils.showToastShort("暂无数据");
                                    }
                                    break;
                                case 5:
                                    // Case 5 runs right after a house is picked and only caches
                                    // the type. The buy-type dialog opens later, when buylayout is
                                    // tapped.
                                    if (!TextUtils.isEmpty(buildingNumBeanBaseObjectModel.getApi_data().getType())) {
                                        buytype = buildingNumBeanBaseObjectModel.getApi_data().getType();
                                    }else {
                                        ToastUtils.showToastShort("获取购买方式失败,请重试");
                                    }
                                    break;
                                case 6:
                                    // Case 6 is the edit-mode path. It stores the type and builds
                                    // the same option list as onViewClicked before opening the
                                    // dialog.
                                    if (!TextUtils.isEmpty(buildingNumBeanBaseObjectModel.getApi_data().getType())) {
                                        buytype = buildingNumBeanBaseObjectModel.getApi_data().getType();
                                        buylist = new ArrayList<>();
                                        if (buylist.size() > 0) {
                                            buylist.clear();
                                        }
                                        if (!TextUtils.isEmpty(buytype)) {
                                            switch (buytype) {
                                                case "0":
                                                    buylist.add("整套");
                                                    break;
                                                case "1":
                                                    buylist.add("份");
                                                    break;
                                                case "2":
                                                    buylist.add("整套");
                                                    buylist.add("份");
                                                    break;
                                            }
                                            showChooseDialog(buylist, 0, buttext,1);
                                        }else {
                                            if (!TextUtils.isEmpty(housetext.getText().toString().trim())) {
                                                ToastUtils.showToastShort("获取购买方式失败,请重试");
                                            }else {
                                                ToastUtils.showToastShort("请先选择房号");
                                            }

                                        }
                                    }else {
                                        ToastUtils.showToastShort("获取购买方式失败,请重试");
                                    }
                                    break;
                            }


                        }
                    }
                });
    }


    /**
     * Loads the project list and opens the project dialog. Picking a project resets every level
     * below it.
     */
    private void getProject() {
        Api.getRetrofit().getBuyList("business/project/")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BasePageDataListModel<HouseInfoBean>>(this) {
                    @Override
                    public void onNext(BasePageDataListModel<HouseInfoBean> houseInfoBeanBasePageDataListModel) {
                        super.onNext(houseInfoBeanBasePageDataListModel);
                        if (houseInfoBeanBasePageDataListModel.getApi_data() != null) {
                            // The lists are created anew on each call, so names and ids always
                            // match position by position for the latest answer.
                            projectlist = new ArrayList<>();
                            projectidlist = new ArrayList<>();
                            projectidlmap = new HashMap<>();
                            if (projectlist.size() > 0) {
                                projectlist.clear();
                            }
                            if (projectidlist.size() > 0) {
                                projectidlist.clear();
                            }
                            for (int i = 0; i < houseInfoBeanBasePageDataListModel.getApi_data().size(); i++) {
                                projectlist.add(houseInfoBeanBasePageDataListModel.getApi_data().get(i).getName());
                                projectidlist.add(houseInfoBeanBasePageDataListModel.getApi_data().get(i).getId());
                                // The map is keyed by name, so for two projects with the same name
                                // the later id replaces the earlier one.
                                projectidlmap.put(houseInfoBeanBasePageDataListModel.getApi_data().get(i).getName(), houseInfoBeanBasePageDataListModel.getApi_data().get(i).getId());
                            }
                            if (projectlist != null && projectlist.size() > 0 && projectname != null) {
                                showChooseDialog(projectlist, 0, projectname,2);
                            } else {
                                ToastUtils.showToastShort("没有可选项目！");
                            }
                        }
                    }
                });
    }

    /**
     * Shows a single-choice list. selecttype tells what the pick updates: 1 buy type, 2 project, 3
     * to 6 building to house, 7 payment. initselect is the row selected at first, and every caller
     * passes 0.
     */
    private void showChooseDialog(final List<String> mlist, int initselect, final TextView view, final int selecttype) {
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        if (mlist != null) {
            chooseDialog = builder.setData(mlist).setSelection(initselect)
                    .setTitle("取消")
                    .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                        @Override
                        public void onDataSelected(String itemValue, int position) {
                            switch (selecttype){
                                case 1:
                                    view.setText(itemValue);
                                    // "份" shows the rights row and sets type 1; anything else
                                    // hides it and sets type 0. Either way the earlier keys are
                                    // dropped, so rights must be picked again.
                                    if (itemValue.equals("份")) {
                                        type = 1;
                                        buylayout2.setVisibility(View.VISIBLE);
                                        buyline2.setVisibility(View.VISIBLE);
                                        selectKey = "";
                                    } else {
                                        type = 0;
                                        buylayout2.setVisibility(View.GONE);
                                        buyline2.setVisibility(View.GONE);
                                        selectKey = "";
                                    }
                                    break;
                                case 2:
                                    view.setText(itemValue);
                                    // position indexes projectidlist, which getProject filled in
                                    // the same order as the names shown.
                                    selectProjectId = projectidlist.get(position);
                                    // A new project makes the whole address, the buy type and the
                                    // rights invalid, so all of them and their text views are
                                    // cleared.
                                    selectBuilding="";
                                    selectUnit="";
                                    selectFloor="";
                                    selectHouse="";
                                    buytype="";
                                    buildingtext.setText("");
                                    uinttext.setText("");
                                    floortext.setText("");
                                    housetext.setText("");
                                    buttext.setText("");
                                    buylayout2.setVisibility(View.GONE);
                                    buyline2.setVisibility(View.GONE);
                                    selectKey = "";
                                    buttext.setText("");
                                    buytext2.setText("");

                                    break;
                                case 3:
                                    view.setText(itemValue);
                                    // Picking a building keeps the project and clears unit, floor,
                                    // house, buy type and rights. Cases 4 and 5 do the same one
                                    // level lower.
                                    selectBuilding=itemValue;
                                    selectUnit="";
                                    selectFloor="";
                                    selectHouse="";
                                    buytype="";
                                    uinttext.setText("");
                                    floortext.setText("");
                                    housetext.setText("");
                                    buttext.setText("");
                                    buylayout2.setVisibility(View.GONE);
                                    buyline2.setVisibility(View.GONE);
                                    selectKey = "";
                                    buttext.setText("");
                                    buytext2.setText("");
                                    break;
                                case 4:
                                    view.setText(itemValue);
                                    selectUnit=itemValue;
                                    selectFloor="";
                                    selectHouse="";
                                    buytype="";
                                    floortext.setText("");
                                    housetext.setText("");
                                    buttext.setText("");
                                    buylayout2.setVisibility(View.GONE);
                                    buyline2.setVisibility(View.GONE);
                                    selectKey = "";
                                    buttext.setText("");
                                    buytext2.setText("");
                                    break;
                                case 5:
                                    view.setText(itemValue);
                                    selectFloor=itemValue;
                                    selectHouse="";
                                    buytype="";
                                    housetext.setText("");
                                    buttext.setText("");
                                    buylayout2.setVisibility(View.GONE);
                                    buyline2.setVisibility(View.GONE);
                                    selectKey = "";
                                    buttext.setText("");
                                    buytext2.setText("");
                                    break;
                                case 6:
                                    view.setText(itemValue);
                                    // A new house clears the buy type and rights, then asks the
                                    // server for this house's buy type with selecttype 5, so
                                    // buytype is ready before the buy-type row is tapped.
                                    selectHouse=itemValue;
                                    buttext.setText("");
                                    buylayout2.setVisibility(View.GONE);
                                    buyline2.setVisibility(View.GONE);
                                    selectKey = "";
                                    buttext.setText("");
                                    buytext2.setText("");
                                    getBuilding(selectBuilding,selectUnit,selectFloor,selectHouse,5);
                                    break;
                                case 7:
                                    view.setText(itemValue);
                                    // Only "按揭" gives 1; every other pick gives 0.
                                    if (itemValue.equals("按揭")) {
                                        paytype = 1;
                                    } else {
                                        paytype = 0;
                                    }
                                    break;
                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .create();
            chooseDialog.show();
        } else {
            ToastUtils.showToastShort("获取数据失败，请重试");
        }

    }

    @Override
    protected void releaseResource() {
        // Ends the RxBus subscription from initView, so later rights results no longer reach this
        // screen's views.
        super.releaseResource();
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }


    /**
     * Sends a new order. It checks the rights when buying by share, then the ID card number, then
     * joins the photo paths, and on success announces a refresh over RxBus and closes the screen.
     * Both checks return early with a toast, and nothing is sent in that case.
     */
    private void commit(String username, String houseNo, String idCard, String orderDate, String price, String projectId) {
        // With type 1 both the rights label and selectKey must be non-empty. Choosing "份" clears
        // selectKey, so rights must be picked after the buy type.
        if (type == 1) {
            if (TextUtils.isEmpty(buytext2.getText().toString().trim())) {
                ToastUtils.showToastShort("请选择购买权益");
                return;
            } else {
                if (TextUtils.isEmpty(selectKey)) {
                    ToastUtils.showToastShort("请选择购买权益");
                    return;
                }
            }
        }
        if (!IdcardValidator.isValidatedAllIdcard(idCard)) {
            ToastUtils.showToastShort("请输入正确的身份证号码");
            return;
        }
        // Paths are joined with commas in upload order. ["a","b","c"] gives "a,b,c", and no photos
        // give "".
        String pic = "";
        for (int i = 0; i < piclist2.size(); i++) {
            if (i == 0) {
                pic += piclist2.get(i);
            } else {
                pic += "," + piclist2.get(i);
            }
        }
        // Most fields come from the parameters and the form. selectKey and the dates are sent as
        // they are stored, with the empty string passed in the place after type.
        Api.getRetrofit().buyHouseCommit(Api.getServerUrl() + "contacts//order",
                phoneBookBean.getId(), username, houseNo, idCard, orderDate, price, projectId, pic, type,
                "", selectKey,
                contractNumedit.getText().toString(),contracttime,receiptNumedit.getText().toString(),paytype,
                bankedit.getText().toString(),payaccountedit.getText().toString(),serialedit.getText().toString()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                        super.onNext(booleanBaseObjectModel);
                        ToastUtils.showToastShort("添加成功");
                        // Other screens listening for MyApp.HOUSEINFOREFRESH can reload their data
                        // before this screen finishes.
                        RxBus.getInstance().post(MyApp.HOUSEINFOREFRESH);

                        finish();
                    }
                });

    }


    /**
     * Same checks and photo joining as commit, but it updates the loaded order at a path ending in
     * its id and sends accountId from that order.
     */
    private void edit(String username, String houseNo, String idCard, String orderDate, String price, String projectId) {
        if (type == 1) {
            if (TextUtils.isEmpty(buytext2.getText().toString().trim())) {
                ToastUtils.showToastShort("请选择购买权益");
                return;
            } else {
                if (TextUtils.isEmpty(selectKey)) {
                    ToastUtils.showToastShort("请选择购买权益");
                    return;
                }
            }
        }
        if (!IdcardValidator.isValidatedAllIdcard(idCard)) {
            ToastUtils.showToastShort("请输入正确的身份证号码");
            return;
        }
        String pic = "";
        for (int i = 0; i < piclist2.size(); i++) {
            if (i == 0) {
                pic += piclist2.get(i);
            } else {
                pic += "," + piclist2.get(i);
            }
        }
        // Any "元" characters are removed from the price before sending. "120元", for example, is
        // sent as "120".
        Api.getRetrofit().editHouse(Api.getServerUrl() + "contacts/order/" + id, accountId, username, houseNo, idCard, orderDate, price.replace("元", ""), projectId, pic, type, "", selectKey,
                contractNumedit.getText().toString(),contracttime,receiptNumedit.getText().toString(),paytype,
                bankedit.getText().toString(),payaccountedit.getText().toString(),serialedit.getText().toString()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                        super.onNext(booleanBaseObjectModel);
                        ToastUtils.showToastShort("添加成功");
                        RxBus.getInstance().post(MyApp.HOUSEINFOREFRESH);

                        finish();
                    }
                });

    }

    /**
     * Uploads the picked photos in one request. The answer is a comma-separated list of server
     * paths, which is added to both photo lists in the same order.
     */
    private void uploadImgs(List<MultipartBody.Part> file) {
        Api.getRetrofit().getImgUrl(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<String>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<String> stringBaseObjectModel) {
                        Log.e("ceshi", "ceshi");
                        if (!TextUtils.isEmpty(stringBaseObjectModel.getApi_data())) {
                            // "p1,p2" adds "p1" and "p2" to piclist2 and Api.getIp() plus each
                            // path to piclist, so index i stays the same photo in both.
                            String [] paths=stringBaseObjectModel.getApi_data().split(",");
                            for (int i = 0; i < paths.length; i++) {
                                piclist2.add(paths[i]);
                                piclist.add(Api.getIp()+paths[i]);
                            }
                        }
                        // The add tile comes back also when the answer holds no paths.
                        if (piclist.size() < 9) {
                            piclist.add("addpic");
                        }
                        addhousepicAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("ceshi", "e:" + e.getMessage());
                        // A failed upload gives the add tile back.
                        piclist.add("addpic");
                        addhousepicAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Fetches one order by id. Only a non-null answer with data reaches comfirmData, so the form
     * stays empty if the answer carries nothing.
     */
    private void loadDetail(String orderId) {
        Api.getRetrofit().getOrderInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<HouseOrder>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<HouseOrder> objectModel) {
                        super.onNext(objectModel);
                        if (objectModel != null && objectModel.api_data != null) {
                            comfirmData(objectModel.api_data);
                        }

                    }
                });
    }

    /**
     * Fills the form from a loaded order and rebuilds the photo grid from its picture list. It
     * also sets the hidden selection fields that save checks, so an unchanged order passes the
     * field check.
     */
    private void comfirmData(HouseOrder houseOrder) {
        this.houseOrder = houseOrder;
        // accountId is kept only for edit, which sends it to the server.
        this.accountId = houseOrder.accountId;
        nameedit.setText(houseOrder.userName);
        idedit.setText(houseOrder.idCard);
        //购买资料
        month = houseOrder.month;

        projectname.setText(houseOrder.businessProjectName);
        selectProjectId=houseOrder.businessProjectId;
        //楼栋号
        String houseno = houseOrder.house_no;
        // house_no is expected as building-unit-floor-house. With fewer than four parts the array
        // index fails and the exception is caught, so the levels already set stay and the rest
        // stay empty.
        String[] housenoParts = houseno.split("-");
            try {
            buildingtext.setText(housenoParts[0]);
            selectBuilding=housenoParts[0];
            uinttext.setText(housenoParts[1]);
            selectUnit=housenoParts[1];
            floortext.setText(housenoParts[2]);
            selectFloor=housenoParts[2];
            housetext.setText(housenoParts[3]);
            selectHouse=housenoParts[3];
        }catch (Exception e){
            e.printStackTrace();
        }

        //成交价格
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        priceedit.setText(""+nf.format(houseOrder.price)+"");
        // houseOrder.payType drives the buy mode: 0 hides the rights row, and any other value
        // shows it with the key count from month. houseOrder.buyType is what sets paytype, further
        // down.
        if (houseOrder.payType == 0) {
            buylayout2.setVisibility(View.GONE);
        } else {
            buylayout2.setVisibility(View.VISIBLE);
            buytext2.setText(houseOrder.businessProjectId);
            String month = houseOrder.month;
            String[] months = month.split(",");
            selectKey = month;
            buytext2.setText("已选择"+months.length + "个权益");
            buyline2.setVisibility(View.VISIBLE);
        }
        // type follows the loaded payType, so a share order still needs non-empty rights when
        // saved.
        type = houseOrder.payType;
        //购买方式
        buttext.setText(houseOrder.payType == 0 ? "整套" : "份"
        );

        //成交日期
        String orderDate = houseOrder.orderDate;
        // The order date fills the gathering date label and selecttime, both in yyyy-MM-dd.
        if (!TextUtils.isEmpty(orderDate)) {
            gatheringDatetext.setText(TimeFormatUtils.formatTime(orderDate, "yyyy-MM-dd"));
            selecttime = TimeFormatUtils.formatTime(orderDate, "yyyy-MM-dd");
        }

        ArrayList<String> imgs = houseOrder.pictureList;

        // Server paths go to piclist2 unchanged and to piclist with Api.getIp() in front, in the
        // same order. The marker is added only when fewer than 9 photos are shown.
        if (imgs != null && !imgs.isEmpty()) {
            if (piclist != null && piclist.size() > 0) {
                piclist.clear();
            }

            for (String item : imgs) {
                piclist.add(Api.getIp()+item);
            }
            if (piclist2 != null && piclist2.size() > 0) {
                piclist2.clear();
            }
            piclist2.addAll(imgs);
            if (piclist.size() < 9) {
                piclist.add("addpic");
            }

            // A new adapter replaces the one from initView because the list was rebuilt.
            addhousepicAdapter = new AddhousepicAdapter(this, piclist);
            addgrid.setAdapter(addhousepicAdapter);
            addhousepicAdapter.setonChoose(new AddhousepicAdapter.OnCallBack() {
                @Override
                public void onChoose(int position, int type) {
                    // This callback handles only kinds 1 and 2, so tapping a photo here opens no
                    // viewer.
                    switch (type) {
                        case 1:
                            if (9 - piclist2.size() >= 0) {
                                startActivityForResult(new Intent(AddHouseActivity.this, MultiImageSelectorActivity.class)
                                        // 最大可选择图片数量
                                        .putExtra("max_select_count", 9 - piclist2.size())
                                        // 选择模式
                                        .putExtra("select_count_mode", 1), 1001);
                            }
                            break;
                        case 2:
                            piclist.remove(position);
                            piclist2.remove(position);
                            if (!piclist.get(piclist.size() - 1).equals("addpic")) {
                                piclist.add("addpic");
                            }
                            addhousepicAdapter.notifyDataSetChanged();
                            break;
                    }

                }
            });
        } else {
            // With no pictures, the grid holds just the marker.
            if (piclist != null && piclist.size() > 0) {
                piclist.clear();
            }
            piclist.add("addpic");
            addhousepicAdapter = new AddhousepicAdapter(this, piclist);
            addgrid.setAdapter(addhousepicAdapter);

            addhousepicAdapter.setonChoose(new AddhousepicAdapter.OnCallBack() {
                @Override
                public void onChoose(int position, int type) {
                    switch (type) {
                        case 1:
                            if (9 - piclist2.size() >= 0) {
                                startActivityForResult(new Intent(AddHouseActivity.this, MultiImageSelectorActivity.class)
                                        // 最大可选择图片数量
                                        .putExtra("max_select_count", 9 - piclist2.size())
                                        // 选择模式
                                        .putExtra("select_count_mode", 1), 1001);
                            }
                            break;
                        case 2:
                            piclist.remove(position);
                            piclist2.remove(position);
                            if (!piclist.get(piclist.size() - 1).equals("addpic")) {
                                piclist.add("addpic");
                            }
                            addhousepicAdapter.notifyDataSetChanged();
                            ispicchange = true;
                            break;
                    }

                }
            });
        }

        contractNumedit.setText(houseOrder.contractNo);

        String contractDate = houseOrder.contractDate;
        // The contract date fills its label and contracttime, both in yyyy-MM-dd.
        if (!TextUtils.isEmpty(contractDate)) {
            contractDatetext.setText(TimeFormatUtils.formatTime(contractDate, "yyyy-MM-dd"));
            contracttime = TimeFormatUtils.formatTime(contractDate, "yyyy-MM-dd");
        }
        receiptNumedit.setText(houseOrder.recejptNo);
        // buyType "0" means "全款" and "1" means "按揭". Any other value leaves the label and paytype
        // as they were.
        switch (houseOrder.buyType){
            case "0":
                payTypetext.setText("全款");
                paytype=0;
                break;
            case "1":
                payTypetext.setText("按揭");
                paytype=1;
                break;
        }
        bankedit.setText(houseOrder.bankName);
        payaccountedit.setText(houseOrder.bankNo);
        serialedit.setText(houseOrder.payNo);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed here so its window does not outlive the activity when
        // the screen closes during a photo upload.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
