/*
 * Binds HouseInfoBean records to rows showing a picture, the user and house names, a contract
 * date, a house number and, for type 1, a share count. Tapping a row opens another screen. Each
 * row's views are found once at inflation and cached in a ViewHolder tag. Every bind rewrites all
 * fields and replaces the click listener, so a recycled row reflects only its current record.
 * Which screen a tap opens depends on the record's schedule value.
 */
package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.HouseInfoBean;
import com.pelvimex.xdk.customer.AddHouseActivity;
import com.pelvimex.xdk.customer.HouseInfoDetailActivity;
import com.pelvimex.xdk.utils.TimeFormatUtils;

import java.util.List;

public class HouseInfoAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<HouseInfoBean> data;

    public HouseInfoAdapter(Context context, List<HouseInfoBean> data) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list widget asks for no rows and getView and getItem
        // are not reached with it.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        if (null == view) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.houseinfo_item_layout, null);
            viewHolder.buildingimg = (ImageView) view.findViewById(R.id.buildingimg);
            viewHolder.buildingname = (TextView) view.findViewById(R.id.name);
            viewHolder.housetext = (TextView) view.findViewById(R.id.housetext);
            viewHolder.housenum = (TextView) view.findViewById(R.id.housenum);
            viewHolder.buynum = (TextView) view.findViewById(R.id.buynum);
            viewHolder.dealtime = (TextView) view.findViewById(R.id.dealtime);
            viewHolder.status = (TextView) view.findViewById(R.id.status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A non-empty picture is loaded through Glide with the small default image as placeholder
        // and error image. An empty one loads that default directly, so a reused row drops its old
        // picture.
        if (!TextUtils.isEmpty(data.get(position).getPicture()))
            Glide.with(context).
                    load(data.get(position).getPicture())
                    .error(R.mipmap.def_img_small)
                    .placeholder(R.mipmap.def_img_small)
                    .dontAnimate()
                    .into(viewHolder.getBuildingimg());
        else {
            Glide.with(context).load(R.mipmap.def_img_small).into(viewHolder.getBuildingimg());
        }
        // Joins the user name and the house name with a spaced hyphen, so "A" and "B" show as "A -
        // B".
        viewHolder.getBuildingname().setText(data.get(position).getUserName() + " - " + data.get(position).getName());
        String contractDate = data.get(position).getContractDate();
        // The date is formatted to yyyy-MM-dd through TimeFormatUtils when a contract date is
        // present, and cleared otherwise.
        if (!TextUtils.isEmpty(contractDate)) {
            String time = TimeFormatUtils.formatTime(contractDate, "yyyy-MM-dd");
            viewHolder.getDealtime().setText(time);
        } else {
            viewHolder.getDealtime().setText("");
        }
        viewHolder.getHousenum().setText(data.get(position).getHouse_no());
        // Type 1 records show their share count followed by 份, so "2" shows "2份". Other types
        // clear the field so a reused row shows no old count.
        if (data.get(position).getType() == 1) {
            viewHolder.getBuynum().setText(data.get(position).getMouth() + "份");
        } else {
            viewHolder.getBuynum().setText("");
        }
        // A new listener is set on every bind and replaces the one from the row's previous record.
        // It looks up the record in data at click time, using the position captured here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Schedules 0 and 1 open the detail screen with the record id under "orderId".
                // Schedule 2 opens the add-house screen with the id under "id" and opentype 1. Any
                // other schedule value does nothing on tap.
                switch (data.get(position).getSchedule()) {
                    case 0:
                        intent = new Intent(context, HouseInfoDetailActivity.class);
                        intent.putExtra("orderId", data.get(position).getId());
                        context.startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(context, HouseInfoDetailActivity.class);
                        intent.putExtra("orderId", data.get(position).getId());
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context, AddHouseActivity.class);
                        intent.putExtra("id", data.get(position).getId());
                        intent.putExtra("opentype", 1);
                        context.startActivity(intent);
                        break;
                }
            }
        });

        return view;
    }

    /**
     * Holder for views found once per inflated row; housetext and status are looked up, but
     * nothing in this adapter sets them.
     */
    private class ViewHolder {
        public ImageView getBuildingimg() {
            return buildingimg;
        }

        public void setBuildingimg(ImageView buildingimg) {
            this.buildingimg = buildingimg;
        }

        public TextView getBuildingname() {
            return buildingname;
        }

        public void setBuildingname(TextView buildingname) {
            this.buildingname = buildingname;
        }

        public TextView getDealtime() {
            return dealtime;
        }

        public void setDealtime(TextView dealtime) {
            this.dealtime = dealtime;
        }

        public TextView getHousetext() {
            return housetext;
        }

        public void setHousetext(TextView housetext) {
            this.housetext = housetext;
        }

        public TextView getHousenum() {
            return housenum;
        }

        public void setHousenum(TextView housenum) {
            this.housenum = housenum;
        }

        public TextView getBuynum() {
            return buynum;
        }

        public void setBuynum(TextView buynum) {
            this.buynum = buynum;
        }

        public TextView getStatus() {
            return status;
        }

        public void setStatus(TextView status) {
            this.status = status;
        }

        private ImageView buildingimg;
        private TextView buildingname;
        private TextView dealtime;
        private TextView housetext;
        private TextView housenum;
        private TextView buynum;
        private TextView status;
    }
}
