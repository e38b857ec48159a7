/*
 * Shows one project's details. initView reads a project id and an area name from the launching
 * intent, then getProjectDetail fetches the project on an IO thread and fills the header, image
 * banner, tag chips, status label and building and unit selectors on the main thread. Picking a
 * building in showChooseDialog stores its index in selectnum, which the unit click later uses to
 * list that building's units. Picking a unit calls getHouseStatus, whose response replaces the
 * house grid's adapter. isInit, set by the detail response, gates showShare, which reuses the
 * shortDesc, imgUrl and name text that onNext stored.
 */
package com.pelvimex.xdk.project;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.example.liangmutian.mypicker.DataPickerDialog;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.adapter.HouseStatusAdapter;
import com.pelvimex.xdk.adapter.NetworkImageHolderView;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.BannerItemBean;
import com.pelvimex.xdk.bean.HouseStatusBean;
import com.pelvimex.xdk.bean.ProjectDetailBuildingBean;
import com.pelvimex.xdk.bean.ProjectDetailNewBean;
import com.pelvimex.xdk.main.WebActivity;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectListModel;
import com.pelvimex.xdk.net.BaseObjectModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.widget.FlowLayout;
import com.pelvimex.xdk.widget.SpecialGridView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProjectDetailActivity extends BaseActivity {

    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.projectimg)
    ImageView projectimg;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.status)
    TextView status;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.introduce)
    TextView introduce;
    @Bind(R.id.buildingtext)
    TextView buildingtext;
    @Bind(R.id.buildinglayout)
    LinearLayout buildinglayout;
    @Bind(R.id.uinttext)
    TextView uinttext;
    @Bind(R.id.unitlayout)
    LinearLayout unitlayout;
    @Bind(R.id.housegrid)
    SpecialGridView housegrid;
    @Bind(R.id.houselayout)
    LinearLayout houselayout;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.flow_layout)
    FlowLayout flowLayout;
    /**
     * Required id from the intent. Every request URL and both outgoing links append it, so an
     * empty value ends the activity in initView.
     */
    private String projectid;
    /**
     * Building names in houselist order, so a picker position is also an index into houselist.
     */
    private List<String> buildinglistdata = new ArrayList<>();
    private Dialog chooseDialog;
    /**
     * Units of the building at selectnum, rebuilt on each unit-row click.
     */
    private List<String> unitlistdata = new ArrayList<>();
    /**
     * Stays null unless the first house choice passes the checks in onNext. While it is null, the
     * unit row opens no dialog.
     */
    private List<ProjectDetailBuildingBean> houselist;
    private String selectbuilding;
    private String selectunit;
    /**
     * Index into houselist of the chosen building. It is reset to 0 when the detail loads and then
     * set from the picker position.
     */
    private int selectnum;
    private List<HouseStatusBean> houseStatus;
    private HouseStatusAdapter houseStatusAdapter;
    private List<BannerItemBean> bannerItems = new ArrayList<>();
    private String shortDesc;
    private String imgUrl;
    /**
     * False until a detail response arrives; the share button only shares once it is true.
     */
    private boolean isInit;
    /**
     * Optional; when present it is appended to the displayed project name.
     */
    private String areaName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_projectdetail;
    }

    @Override
    protected void initView() {
        projectid = getIntent().getStringExtra("projectid");
        areaName = getIntent().getStringExtra("areaName");
        title.setText("项目详情");
        // The header button becomes a visible share icon, and its click goes to onViewClicked.
        button.setBackgroundResource(R.mipmap.share);
        button.setVisibility(View.VISIBLE);
        // An empty or missing id shows a toast and closes the activity without sending any
        // request.
        if (!TextUtils.isEmpty(projectid)) {
            getProjectDetail();
        } else {
            ToastUtils.showToastShort("获取项目ID失败，请返回重试");
            ProjectDetailActivity.this.finish();
        }
    }


    @OnClick({R.id.buildinglayout, R.id.unitlayout, R.id.back_image, R.id.introduce,R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buildinglayout:
                showChooseDialog(buildinglistdata, 0, buildingtext, 1);
                break;
            case R.id.unitlayout:
                // The list is reused: it is emptied and refilled from the building at selectnum.
                // For example, after picking the third building (selectnum 2) it holds the units
                // of houselist.get(2).
                if (unitlistdata == null) {
                    unitlistdata = new ArrayList<>();
                }
                if (unitlistdata.size() > 0) {
                    unitlistdata.clear();
                }
                // Without a loaded house list nothing happens, so the unit picker stays
                // unavailable until onNext fills houselist.
                if (houselist != null && houselist.size() > 0) {
                    unitlistdata.addAll(houselist.get(selectnum).getHouseUnit());
                    showChooseDialog(unitlistdata, 0, uinttext, 2);
                }

                break;
            case R.id.back_image:
                finish();
                break;
            case R.id.button:
                // Before the detail response, shortDesc and imgUrl are still unset, so the click
                // only shows a toast.
                if(isInit){
                    showShare();
                }else{
                    ToastUtils.showToastShort("请等待项目详情加载完成");
                }

                break;
            case R.id.introduce:
                // Opens the project's web page in WebActivity, with the project id as the query
                // value.
                WebActivity.startActivity(this, "地产详情", "http://portal.example/wechat/project/landview?projectId=" + projectid);
                Log.e("projectid==>", projectid);
                break;
        }
    }


    /**
     * The title is the displayed name text, so it includes any " — areaName" suffix. imgUrl stays
     * null when the project has no cover.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(name.getText().toString());
        oks.setText(shortDesc);
        oks.setImageUrl(imgUrl);
        // The link carries only projectid, so the shared page gets nothing else from this screen.
        oks.setUrl("http://share.example/wechat/project/share?projectId="+projectid);

// 启动分享GUI
        oks.show(this);
    }


    private void getProjectDetail() {
        // The request runs on an IO thread and delivers on the main thread, which onNext needs
        // because it writes to views.
        Api.getRetrofit().getProjectDetail(Api.getServerUrl() + "sysProject/" + projectid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectModel<ProjectDetailNewBean>>(this) {
                    @Override
                    public void onNext(BaseObjectModel<ProjectDetailNewBean> data) {
                        super.onNext(data);
                        // Marks the screen ready for sharing as soon as a response arrives, before
                        // any field is read from it.
                        isInit=true;
                        if(!TextUtils.isEmpty(data.getApi_data().getSystemProject().getCover())){
                            imgUrl=data.getApi_data().getSystemProject().getCover();
                        }
                        // With no images at all, neither the banner nor projectimg is changed, so
                        // both keep their layout state.
                        if(data.getApi_data().getSystemProject().getImagesArr()!=null&&data.getApi_data().getSystemProject().getImagesArr().size()>0){
                            List<String> pic = data.getApi_data().getSystemProject().getImagesArr();
                            // More than one image switches to the looping banner. Each URL becomes
                            // a BannerItemBean appended to bannerItems, and projectimg is hidden.
                            if(pic.size()>1){
                                projectimg.setVisibility(View.GONE);
                                for(String item:pic){
                                    BannerItemBean itemBean=new BannerItemBean(item);
                                    bannerItems.add(itemBean);
                                }
                                convenientBanner.setCanLoop(true);
                                // Pages turn every 5000 ms, with dot_selected marking the current
                                // page and the dots centred horizontally.
                                convenientBanner.setPages(
                                        new CBViewHolderCreator<NetworkImageHolderView>() {
                                            @Override
                                            public NetworkImageHolderView createHolder() {
                                                return new NetworkImageHolderView();
                                            }
                                        }, bannerItems)
                                        .setPageIndicator(new int[]{R.drawable.dot_unselected, R.drawable.dot_selected})
                                        .startTurning(5000)
                                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setCanLoop(true);
                            }else{
                                // A single image hides the banner and loads that image into
                                // projectimg, with def_img_big as both the placeholder and the
                                // error image.
                                projectimg.setVisibility(View.VISIBLE);
                                convenientBanner.setVisibility(View.GONE);
                                if(pic.size()==1){
                                    Glide.with(ProjectDetailActivity.this).load(data.getApi_data().getSystemProject().getImagesArr().get(0))
                                            .error(R.mipmap.def_img_big).placeholder(R.mipmap.def_img_big)
                                            .dontAnimate().into(projectimg);
                                }else if(!TextUtils.isEmpty(data.getApi_data().getSystemProject().getCover())){
                                    Glide.with(ProjectDetailActivity.this).load(data.getApi_data().getSystemProject().getCover())
                                            .error(R.mipmap.def_img_big).placeholder(R.mipmap.def_img_big)
                                            .dontAnimate().into(projectimg);
                                }else{
                                    Glide.with(ProjectDetailActivity.this).load(R.mipmap.def_img_big)
                                            .error(R.mipmap.def_img_big).placeholder(R.mipmap.def_img_big)
                                            .dontAnimate().into(projectimg);
                                }

                            }
                        }
                        // Kept for showShare as the share text.
                        shortDesc=data.getApi_data().getSystemProject().getShortDesc();
                        // The project name and the area name from the intent are joined, e.g.
                        // "Name — Area"; without an area name only the name shows.
                        name.setText(data.getApi_data().getSystemProject().getName()+(TextUtils.isEmpty(areaName)?"":" — "+areaName));
                        location.setText(data.getApi_data().getSystemProject().getAddress());
                        // The label is comma-separated, so "a,b,c" gives three chips; without a
                        // label the tag area is hidden.
                        if(!TextUtils.isEmpty(data.getApi_data().getSystemProject().getLabel())){
                            String[] tags=data.getApi_data().getSystemProject().getLabel().split(",");
                            // Ten backgrounds but only six distinct styles: the last four repeat
                            // the first four, so the seventh tag looks like the first.
                            int[] ResIds={R.drawable.round_corner_blue3,R.drawable.round_corner_pink,R.drawable.round_corner_green,
                                    R.drawable.round_corner_tag4,R.drawable.round_corner_tag5,R.drawable.round_corner_tag6,
                                    R.drawable.round_corner_blue3,R.drawable.round_corner_pink,R.drawable.round_corner_green,
                            R.drawable.round_corner_tag4};
                            for (int i=0;i<tags.length;i++){
                                String text=tags[i];
                                // backgrounds cycle when there are more tags than styles
                                int resId=ResIds[i % ResIds.length];
                                // Chips are created with their style and added in label order.
                                TextView textView = buildLabel(text, resId);
                                flowLayout.addView(textView);
                            }
                        }else{
                            flowLayout.setVisibility(View.GONE);
                        }
                        // Only the first house choice is checked. The section is hidden when there
                        // are no choices, or when the first building name, its unit list or its
                        // first unit is empty.
                        if(data.getApi_data().getHouseChoose()==null||data.getApi_data().getHouseChoose().size()<=0||
                                TextUtils.isEmpty(data.getApi_data().getHouseChoose().get(0).getHouseRidgepole())
                                        ||data.getApi_data().getHouseChoose().get(0).getHouseUnit()==null
                                        ||data.getApi_data().getHouseChoose().get(0).getHouseUnit().size()<=0
                                        ||TextUtils.isEmpty(data.getApi_data().getHouseChoose().get(0).getHouseUnit().get(0))){
                            houselayout.setVisibility(View.GONE);
                        }else{
                            // houselist is assigned only here, after the checks above, and that
                            // assignment is what makes the unit row usable.
                            houselist=data.getApi_data().getHouseChoose();
                            buildingtext.setText(data.getApi_data().getHouseChoose().get(0).getHouseRidgepole()+"栋");
                            uinttext.setText(data.getApi_data().getHouseChoose().get(0).getHouseUnit().get(0)+"单元");
                            // The first building and its first unit are shown and their houses
                            // requested at once, so the grid fills without a pick.
                            getHouseStatus(data.getApi_data().getHouseChoose().get(0).getHouseRidgepole(),data.getApi_data().getHouseChoose().get(0).getHouseUnit().get(0));
                            selectbuilding=data.getApi_data().getHouseChoose().get(0).getHouseRidgepole();
                            // selectnum 0 matches the first building now shown, which keeps the
                            // unit row in step with the building text.
                            selectnum=0;
                            selectunit=data.getApi_data().getHouseChoose().get(0).getHouseUnit().get(0);
                            if (buildinglistdata == null) {
                                buildinglistdata = new ArrayList<>();
                            }
                            if (buildinglistdata.size() > 0) {
                                buildinglistdata.clear();
                            }
                            // Rebuilt from every house choice in order, so picker position j maps
                            // back to houselist.get(j).
                            for(int j=0;j<data.getApi_data().getHouseChoose().size();j++){
                                buildinglistdata.add(data.getApi_data().getHouseChoose().get(j).getHouseRidgepole());
                            }
                        }

                        // Codes 0 to 3 each set a label, and only code 1 uses calendarcolor1. Any
                        // other code leaves the status view as the layout set it.
                        switch (data.getApi_data().getSystemProject().getStatus()){
                            case 0:
                                status.setText("售罄");
                                status.setTextColor(getResources().getColor(R.color.projectstatus2));
                                break;
                            case 1:
                                status.setText("在售");
                                status.setTextColor(getResources().getColor(R.color.calendarcolor1));
                                break;
                            case 2:
                                status.setText("在建");
                                status.setTextColor(getResources().getColor(R.color.projectstatus2));
                                break;
                            case 3:
                                status.setText("下架");
                                status.setTextColor(getResources().getColor(R.color.projectstatus2));
                                break;
                        }
                        


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logs the message after the base handling; the views keep whatever
                        // they already showed.
                        super.onError(e);
                        Log.i("ceshi", "onError:" + e.getMessage());
                    }
                });
    }


    /**
     * 创建标签
     */
    private TextView buildLabel(String text, int resId) {
        // Builds one tag chip: 14sp text, 10dp by 4dp padding and the given background.
        TextView textView = new TextView(this);

        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.bottom_text_color_normal));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding((int) dpToPx(10), (int) dpToPx(4), (int) dpToPx(10), (int) dpToPx(4));
        textView.setBackgroundResource(resId);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The 12 is raw pixels, unlike the dp padding, so the gap between chips does not scale
        // with screen density.
        lp.setMargins(12, 0, 0, 0);
        textView.setLayoutParams(lp);

        return textView;
    }

    private void getHouseStatus(String houseRidgepole, String houseUnit) {
        // Fetches the houses of one building and unit; both are passed as separate arguments next
        // to the project's house URL.
        Api.getRetrofit().getHousestatus(Api.getServerUrl() + "sysProject/" + projectid + "/house",
                houseRidgepole, houseUnit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseObjectListModel<HouseStatusBean>>(this) {
                    // No onError is overridden here, so failures get only BaseSubscriber's own
                    // handling.
                    @Override
                    public void onNext(BaseObjectListModel<HouseStatusBean> houseStatusdata) {
                        super.onNext(houseStatusdata);
                        houseStatus = new ArrayList<>();
                        if (houseStatus.size() > 0) {
                            houseStatus.clear();
                        }
                        houseStatus = houseStatusdata.getApi_data();
                        // Each response installs a new adapter, so when requests overlap the grid
                        // shows whichever response is delivered last.
                        houseStatusAdapter = new HouseStatusAdapter(ProjectDetailActivity.this, houseStatus);
                        housegrid.setAdapter(houseStatusAdapter);


                    }
                });
    }


    /**
     * Opens a picker over mlist, starting at row initselect; both callers pass 0. selecttype 1
     * means a building and 2 means a unit, and view is the label rewritten with the chosen value.
     */
    private void showChooseDialog(List<String> mlist, int initselect, final TextView view, final int selecttype) {
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(ProjectDetailActivity.this);
        chooseDialog = builder
                .setData(mlist)
                .setSelection(initselect)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {

                        // Picking a building stores its name and position and clears the unit
                        // label, but sends no request; the grid changes only after a unit is
                        // picked.
                        switch (selecttype) {
                            case 1:
                                view.setText(itemValue + "栋");
                                uinttext.setText("");
                                selectbuilding = itemValue;
                                // The position indexes buildinglistdata, which follows houselist
                                // order, so the next unit click lists this building's units.
                                selectnum = position;
                                break;
                            case 2:
                                view.setText(itemValue + "单元");
                                selectunit = itemValue;
                                // selectbuilding holds the last picked building, or the first one
                                // set in onNext, when this request goes out.
                                getHouseStatus(selectbuilding, selectunit);
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();
        // Each call replaces the chooseDialog reference with the new dialog.
        chooseDialog.show();
    }
    /**
     * Converts dp to pixels using the screen density; for example, 10dp at density 2.0 gives 20px.
     * Callers cast the result to int, dropping any fraction.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
