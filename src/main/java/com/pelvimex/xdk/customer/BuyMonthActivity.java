/*
 * Lets the user choose which months of rights to buy for one project and house number, then posts
 * the chosen keys back over RxBus. initView reads houseNo, projectid and selectKey from the intent
 * and calls getMonth. getMonth fetches the months, shows each as "yyyy年MM月", and pre-ticks those
 * whose key appears in selectKey. Save reads the adapter's checked keys and posts them as a
 * BuyMonthResultBean. The adapter is created only when the reply has at least one month.
 */
package com.pelvimex.xdk.customer;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.BuyMonthAdapter;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.BuyMonthResultBean;
import com.pelvimex.xdk.bean.MonthTypeBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectListModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.rxjava.RxBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*购买月份
* */
public class BuyMonthActivity extends BaseActivity {
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.buymonthlist)
    ListView buymonthlist;
    @Bind(R.id.empty_view)
    View emptyview;
    private String houseNo;
    private String projectid;
    private String oryear;
    private String ormonth;
    private BuyMonthAdapter buyMonthAdapter;
    private String year;
    private String month;
    private List<String> checked;
    /**
     * Text of previously chosen keys; a month starts ticked when its key occurs anywhere in this
     * string.
     */
    private String selectKey = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buymonth;
    }

    @Override
    protected void initView() {
        title.setText("权益选择");
        houseNo = getIntent().getStringExtra("houseNo");
        projectid = getIntent().getStringExtra("projectid");
        selectKey = getIntent().getStringExtra("selectKey");
        // Both extras are needed to build the request, so an empty one shows a toast and finishes
        // the screen.
        if (TextUtils.isEmpty(houseNo) || TextUtils.isEmpty(projectid)) {
            ToastUtils.showToastShort("获取楼栋号失败，请返回重试");
            finish();
        }
        String[] years=new String[0];
        String[] everyyear=new String[0];
        String[] everyyear2=new String[0];
        // Example: oryear "2020,2021" with ormonth "1,2|3" gives years ["2020","2021"], everyyear
        // ["1","2"] and everyyear2 ["3"]. Without a "|", everyyear2 stays empty.
        if (!TextUtils.isEmpty(oryear)&&!TextUtils.isEmpty(ormonth)) {
             years = oryear.split(",");
            String[] yearmonths = ormonth.split("\\|");
            everyyear = yearmonths[0].split(",");
            if (yearmonths.length>1) {
                everyyear2 = yearmonths[1].split(",");
            }
        }

        checked=new ArrayList<>();

        try {
            // Only the first two years are used; a third year falls through the switch. The
            // example above yields "2020年1月", "2020年2月" and "2021年3月".
            for (int i = 0; i < years.length; i++) {
                switch (i){
                    case 0:
                        for (int l = 0; l <everyyear.length ; l++) {
                            checked.add(years[0]+"年"+everyyear[l]+"月");
                        }
                        break;
                    case 1:
                        for (int k = 0; k <everyyear2.length ; k++) {
                            checked.add(years[1]+"年"+everyyear2[k]+"月");
                        }
                        break;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        for (String bean : checked) {
            Log.i("ceshi", "item:"+bean);
        }
        getMonth(houseNo);
    }

    private void getMonth(String houseNo) {
        // projectid goes into the request path, as "business/project/" + projectid + "/part", and
        // houseNo is passed as the second argument.
        Api.getRetrofit().getBuyMonth("business/project/" + projectid + "/part", houseNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber<BaseObjectListModel<MonthTypeBean>>(BuyMonthActivity.this) {
                @Override
                public void onNext(BaseObjectListModel<MonthTypeBean> model) {
                    super.onNext(model);
                    // months, orcheck and keys are filled in step, one entry each per reply item,
                    // so index i in all three refers to the same month.
                    final List<String> months = new ArrayList<>();
                    List<Boolean> orcheck = new ArrayList<>();
                    final List<String> keys = new ArrayList<>();
                    if (model.getApi_data() != null && model.getApi_data().size() > 0) {
                        emptyview.setVisibility(View.GONE);
                        for (int i = 0; i < model.getApi_data().size(); i++) {
                            MonthTypeBean itme = model.getApi_data().get(i);

                            String value = itme.getValue();
                            // Each value is read as yyyyMM and shown again as yyyy年MM月. For
                            // example, "202103" becomes "2021年03月".
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
                            Date date = null;
                            try {
                                date = sdf.parse(value);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
                            months.add(sdf2.format(calendar.getTime()));
                            keys.add(itme.getKey());
                            // A null or empty selectKey leaves every month unticked.
                            if (!TextUtils.isEmpty(selectKey)) {
                                if (selectKey.contains(itme.getKey())) {
                                    orcheck.add(true);
                                } else {
                                    orcheck.add(false);
                                }
                            } else {
                                orcheck.add(false);
                            }


                        }

                        // The adapter gets the three parallel lists, and its getChecked later
                        // returns the chosen keys as one string.
                        buyMonthAdapter = new BuyMonthAdapter(BuyMonthActivity.this, months, orcheck, keys);
                        buymonthlist.setAdapter(buyMonthAdapter);
                    } else {
                        // With no months no adapter is built, so save shows "暂无权益".
                        emptyview.setVisibility(View.VISIBLE);
                    }
                }
            });
    }

    /**
     * The ViewBinder sends clicks on back and save here, and the view id picks the branch.
     */
    @OnClick({R.id.back_image, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.save:
                // No adapter (the list had no rights) gives "暂无权益". An empty string gives "请选择购买权益".
                // Only a non-empty key string is posted, and only then does the screen close.
                if (buyMonthAdapter!=null) {
                    // The result carries only the key string from the adapter, not the month
                    // labels.
                    BuyMonthResultBean buyMonthResultBean=new BuyMonthResultBean();
                    String buymonthresult=buyMonthAdapter.getChecked();
                    if (!TextUtils.isEmpty(buymonthresult)) {
                    buyMonthResultBean.setKeys(buymonthresult);
                    RxBus.getInstance().post(buyMonthResultBean);
                    finish();
                    }else {
                        ToastUtils.showToastShort("请选择购买权益");
                    }
                }else{
                    ToastUtils.showToastShort("暂无权益");
                }
                break;
        }
    }
}
