/*
 * Shows the details of one house order for review: it reads an order id from the launching intent,
 * fetches the order over the network, and fills a read-only form with the result. The fetch runs
 * on the IO scheduler and the result is delivered on the main thread, where comfirmData writes
 * every view. comfirmData also sets up two navigations: a row that opens MonthDetailActivity with
 * the selected month values, and an image grid that opens a full-screen pager at the tapped
 * picture. checked is filled only when payType is nonzero and is read later by that row's click
 * listener.
 */
package com.pelvimex.xdk.customer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.NineGridViewAdapter;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.HouseOrder;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.ImagePagerActivity;
import com.pelvimex.xdk.utils.TimeFormatUtils;
import com.pelvimex.xdk.widget.SpecialGridView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HouseInfoDetailActivity extends BaseActivity {
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.nameedit)
    TextView nameedit;
    @Bind(R.id.idedit)
    TextView idedit;
    @Bind(R.id.projectname)
    TextView projectname;
    @Bind(R.id.projectlayout)
    LinearLayout projectlayout;
    @Bind(R.id.buildingtext)
    TextView buildingtext;
    @Bind(R.id.buttext)
    TextView buttext;
    @Bind(R.id.buylayout)
    LinearLayout buylayout;
    @Bind(R.id.buytext2)
    TextView buytext2;
    @Bind(R.id.buylayout2)
    LinearLayout buylayout2;
    @Bind(R.id.buyline2)
    View buyline2;
    @Bind(R.id.priceedit)
    TextView priceedit;
    @Bind(R.id.timetext)
    TextView timetext;
    @Bind(R.id.timelayout)
    LinearLayout timelayout;
    @Bind(R.id.addgrid)
    SpecialGridView addgrid;
    @Bind(R.id.contractNumedit)
    TextView contractNumedit;
    @Bind(R.id.contractDatetext)
    TextView contractDatetext;
    @Bind(R.id.uinttext)
    TextView uinttext;
    @Bind(R.id.floortext)
    TextView floortext;
    @Bind(R.id.housetext)
    TextView housetext;
    @Bind(R.id.receiptNumedit)
    TextView receiptNumedit;
    @Bind(R.id.payTypetext)
    TextView payTypetext;
    @Bind(R.id.bankedit)
    TextView bankedit;
    @Bind(R.id.payaccountedit)
    TextView payaccountedit;
    @Bind(R.id.serialedit)
    TextView serialedit;
    @Bind(R.id.gatheringDatetext)
    TextView gatheringDatetext;
    @Bind(R.id.gridlayout)
    RelativeLayout gridlayout;
    /**
     * Holds the values split from the order's month string. It is set only in the payType-nonzero
     * branch of comfirmData and is passed on when the month row is tapped.
     */
    private List<String> checked;


    @Override
    protected int getLayoutId() {
        // This layout has to contain every id bound below, because the binder fails on a missing
        // one.
        return R.layout.activity_house_detail;
    }

    @Override
    protected void initView() {
        // Sets the fixed screen title, which reads "transaction review details", and then requests
        // the order named by the "orderId" extra; a missing extra passes null to loadDetail.
        title.setText("交易审核详情");
        String orderId = getIntent().getStringExtra("orderId");
        loadDetail(orderId);
    }

    @OnClick(R.id.back_image)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }

    /**
     * Fetches the order on Schedulers.io() and switches back to the main thread before onNext,
     * because comfirmData touches views. The subscriber is built with this activity and forwards
     * each result to the base class first.
     */
    private void loadDetail(String orderId) {
        Api.getRetrofit().getOrderInfo(orderId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseSubscriber<BaseObjectModel<HouseOrder>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<HouseOrder> objectModel) {
                        super.onNext(objectModel);
                        // A response with no model or with empty api_data leaves the form
                        // untouched.
                        if (objectModel != null && objectModel.api_data != null) {
                            comfirmData(objectModel.api_data);
                        }
                    }
                });
    }

    /**
     * Fills the form from one order and decides which optional sections to show. It expects the
     * views to be bound already, so it is only called from loadDetail's main-thread callback.
     */
    private void comfirmData(final HouseOrder houseOrder) {
        nameedit.setText(houseOrder.userName);
        idedit.setText(houseOrder.idCard);
        projectname.setText(houseOrder.businessProjectName);
        // house_no is split on "-" into building, unit, floor and house, in that order. For
        // example "3-2-15-1502" gives "3", "2", "15" and "1502". If there are fewer than four
        // parts, the out-of-range index is caught and the fields after the last present part keep
        // their earlier text.
        String[] houseno = houseOrder.house_no.split("-");
        try {
            buildingtext.setText(houseno[0]);
            uinttext.setText(houseno[1]);
            floortext.setText(houseno[2]);
            housetext.setText(houseno[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Grouping is turned off so the price prints without thousands separators, and the default
        // instance keeps at most three fraction digits. For example 1250000.5 shows as
        // "1250000.5元". The decimal mark follows the device's default locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        priceedit.setText(nf.format(houseOrder.price) + "元");
        // payType 0 hides the second purchase row and its divider. Any other value shows them and
        // turns the month list into a count and a tappable row.
        if (houseOrder.payType == 0) {
            buylayout2.setVisibility(View.GONE);
            buyline2.setVisibility(View.GONE);
        } else {
            buylayout2.setVisibility(View.VISIBLE);
            buyline2.setVisibility(View.VISIBLE);
            buytext2.setText(houseOrder.businessProjectId);

            checked = new ArrayList<>();
            String month = houseOrder.month;
            // The month string is split on commas, and each piece becomes one entry. For example
            // "1,3,5" gives three entries, and the row reads "已选择3个权益", meaning three selected
            // items.
            String[] months = month.split(",");
            buytext2.setText("已选择" + months.length + "个权益");
            for (int i = 0; i < months.length; i++) {
                checked.add(months[i]);
            }
            buylayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast succeeds because checked was created as an ArrayList just above.
                    // The list object itself is captured at tap time through the field, so the
                    // latest assignment is sent.
                    startActivity(new Intent(HouseInfoDetailActivity.this, MonthDetailActivity.class).putStringArrayListExtra("months", (ArrayList<String>) checked));
                }
            });
        }
        // The unit label is "整套", meaning whole set, for payType 0 and "份", meaning share,
        // otherwise.
        buttext.setText(houseOrder.payType == 0 ? "整套" : "份");
        String orderDate = houseOrder.orderDate;
        // An empty or null order date leaves the gathering date field blank rather than formatting
        // it.
        if (!TextUtils.isEmpty(orderDate)) {
            gatheringDatetext.setText(TimeFormatUtils.formatTime(orderDate, "yyyy-MM-dd"));
        }
        // Each stored picture path is prefixed with Api.getIp() to form the address the grid and
        // the pager load. The same piclist is shared by both, so the tapped position indexes the
        // same image in the pager.
        final ArrayList<String> imgs = houseOrder.pictureList;
        if (imgs != null && !imgs.isEmpty()) {
            final ArrayList<String> piclist = new ArrayList<>();
            for (String item : imgs) {
                piclist.add(Api.getIp() + item);
            }
            addgrid.setVisibility(View.VISIBLE);
            addgrid.setAdapter(new NineGridViewAdapter(HouseInfoDetailActivity.this, piclist));
            addgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The tapped cell's measured size is passed to the pager along with the
                    // position it opens at.
                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(),
                            view.getMeasuredHeight());
                    ImagePagerActivity.startImagePagerActivity(HouseInfoDetailActivity.this, piclist, position, imageSize);
                }
            });

        } else {
            //未上传交易凭证隐藏这个布局
            gridlayout.setVisibility(View.GONE);
        }
        contractNumedit.setText(houseOrder.contractNo);
        String contractDate = houseOrder.contractDate;
        // This follows the same rule as the order date: the contract date is formatted as
        // yyyy-MM-dd only when it is present.
        if (!TextUtils.isEmpty(contractDate)) {
            contractDatetext.setText(TimeFormatUtils.formatTime(contractDate, "yyyy-MM-dd"));
        }
        receiptNumedit.setText(houseOrder.recejptNo);
        // buyType "0" shows "全款", meaning full payment, and "1" shows "按揭", meaning mortgage. Any
        // other value leaves the field unchanged.
        if (!TextUtils.isEmpty(houseOrder.buyType)) {
            switch (houseOrder.buyType) {
                case "0":
                    payTypetext.setText("全款");
                    break;
                case "1":
                    payTypetext.setText("按揭");
                    break;
                default:
                    break;
            }
        }
        // Bank name, account number and payment serial can each hold several entries joined by
        // "#". Every "#" becomes a line break, so "A#B" shows as two lines, and a null value
        // leaves that field as it was.
        if (houseOrder.bankName != null){
            if (houseOrder.bankName.contains("#")) {
                String bankName = houseOrder.bankName.replace("#", "\n");
                bankedit.setText(bankName);
            } else {
                bankedit.setText(houseOrder.bankName);
            }
        }
        if (houseOrder.bankNo != null){
            if (houseOrder.bankNo.contains("#")) {
                String bankNumber = houseOrder.bankNo.replace("#", "\n");
                payaccountedit.setText(bankNumber);
            } else {
                payaccountedit.setText(houseOrder.bankNo);
            }
        }
        if (houseOrder.payNo != null){
            if (houseOrder.payNo.contains("#")) {
                String payNo = houseOrder.payNo.replace("#", "\n");
                serialedit.setText(payNo);
            } else {
                serialedit.setText(houseOrder.payNo);
            }
        }
    }
}
