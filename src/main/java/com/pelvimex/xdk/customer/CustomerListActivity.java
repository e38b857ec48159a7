/*
 * Contact-picker screen that shows contacts from the server and hands the tapped one back to the
 * caller. initView builds a RecyclerView adapter over mDatas, then calls loadData. loadData
 * fetches on an IO thread, appends the results into mDatas on the main thread, switches between
 * list and empty view, and refreshes the adapter. Each row draws a round initials badge as a
 * fallback for a Glide-loaded photo. Tapping a row puts the PhoneBookBean in the result Intent
 * with RESULT_OK and closes the screen.
 */
package com.pelvimex.xdk.customer;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.base.BaseActivity;
import com.pelvimex.xdk.bean.PhoneBookBean;
import com.pelvimex.xdk.net.Api;
import com.pelvimex.xdk.net.BaseObjectListModel;
import com.pelvimex.xdk.net.BaseSubscriber;
import com.pelvimex.xdk.utils.CommonUtils;
import com.pelvimex.xdk.widget.TextDrawable;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerListActivity extends BaseActivity {
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.empty_view)
    View emptyview;
    /**
     * loadData adds into this list in place and then calls notifyDataSetChanged, relying on the
     * adapter having been built over this same instance.
     */
    private List<PhoneBookBean> mDatas = new ArrayList<>();
    CommonAdapter<PhoneBookBean> commonAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_list;
    }

    @Override
    protected void initView() {
        title.setText("客户选择");
        rv.setLayoutManager(new LinearLayoutManager(this));
        commonAdapter = new CommonAdapter<PhoneBookBean>(this, R.layout.phonebook_item_layout, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final PhoneBookBean data, int position) {
                holder.setText(R.id.name, data.getName() + "(" + data.getPhone() + ")");
                holder.getView(R.id.adr).setVisibility(View.GONE);
                String namepic;
                String name = data.getName();
                // The badge text is the last two characters: "abcd" gives "cd", while a name of
                // two or fewer characters is used whole.
                if (name.length() > 2) {
                    namepic = name.substring(name.length() - 2);
                } else {
                    namepic = name;
                }
                // The last character, passed through CommonUtils, becomes the hex part of a "#..."
                // color string for the avatar circle; an empty name gives "#", which falls back to
                // gray below.
                String namecolor = CommonUtils.convertStringToUTF8(name.substring(Math.max(name.length() - 1, 0), name.length()));
                final TextDrawable finalDrawable;
                TextDrawable drawable;
                // Color.parseColor throws on a string it cannot read as a color, and the catch
                // then builds the same badge in gray.
                try {
                    drawable = TextDrawable.builder().beginConfig().fontSize(CommonUtils.dpToPx(CustomerListActivity.this, 12)).textColor(Color.WHITE).endConfig().buildRound(namepic, Color.parseColor("#" + namecolor));
                } catch (Exception e) {
                    e.printStackTrace();
                    drawable = TextDrawable.builder().beginConfig().fontSize(CommonUtils.dpToPx(CustomerListActivity.this, 12)).textColor(Color.WHITE).endConfig().buildRound(namepic, Color.GRAY);
                }
                // Copied into a final local so the anonymous Glide listener below can capture it.
                finalDrawable = drawable;

                // The badge is applied only when Glide's load fails, as the phonehead background.
                // Returning false in both callbacks leaves Glide's normal result and error
                // handling in place.
                Glide.with(CustomerListActivity.this).load(data.getPicture()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.getView(R.id.phonehead).setBackgroundDrawable(finalDrawable);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into((ImageView) holder.getView(R.id.phonehead));

                // The listener is set again on every bind, so a recycled row always returns the
                // bean it currently shows.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // putExtra picks the Serializable or Parcelable overload here, so
                        // PhoneBookBean must implement one of them for this to compile.
                        intent.putExtra("PhoneBookBean", data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        rv.setAdapter(commonAdapter);
        // Called after setAdapter because onNext calls notifyDataSetChanged on commonAdapter.
        loadData();
    }

    @OnClick({R.id.back_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }

    private void loadData() {
        // subscribeOn moves the request off the main thread, and observeOn brings onNext back to
        // it, because onNext changes view visibility and the adapter.
        Api.getRetrofit().myContacts("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseObjectListModel<PhoneBookBean>>(this) {
            @Override
            public void onNext(BaseObjectListModel<PhoneBookBean> phoneBookBeanBaseObjectModel) {
                super.onNext(phoneBookBeanBaseObjectModel);
                List<PhoneBookBean> datas = phoneBookBeanBaseObjectModel.getApi_data();
                // A null or empty result leaves mDatas untouched and shows the empty view instead
                // of the list.
                if (datas != null && !datas.isEmpty()) {
                    mDatas.addAll(datas);
                }
                if (datas == null || datas.size() == 0) {
                    emptyview.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                } else {
                    emptyview.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                }
                // Runs in both branches, so the list redraws from mDatas whether or not anything
                // was added.
                commonAdapter.notifyDataSetChanged();
            }
        });
    }
}
