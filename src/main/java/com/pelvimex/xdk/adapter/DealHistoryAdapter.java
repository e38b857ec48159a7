/*
 * Binds DealHistoryBean records to rows of the projectbuilding item layout. Each row shows a
 * picture loaded through Glide, a name, a house number, a contract date and, for type 1 records, a
 * share count. getView inflates a row once and caches its views in a ViewHolder stored as the tag.
 * On reuse it rewrites every shown field, so no value from the previous record stays.
 */
package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.DealHistoryBean;

import java.util.List;

public class DealHistoryAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Read directly by every adapter method, and getView and getItem index it by position, so it
     * must not be null.
     */
    private List<DealHistoryBean> data;

    public DealHistoryAdapter(Context context, List<DealHistoryBean> data) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        if (null == view) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.projectbuilding_item_layout, null);
            viewHolder.buildingimg = (ImageView) view.findViewById(R.id.buildingimg);
            viewHolder.buildingname = (TextView) view.findViewById(R.id.name);
            viewHolder.housetext = (TextView) view.findViewById(R.id.housetext);
            viewHolder.housenum = (TextView) view.findViewById(R.id.housenum);
            viewHolder.buynum = (TextView) view.findViewById(R.id.buynum);
            viewHolder.dealtime = (TextView) view.findViewById(R.id.dealtime);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // With an empty picture the default image is loaded, so a recycled row does not keep the
        // image it had.
        if (!TextUtils.isEmpty(data.get(position).getPicture()))
            Glide.with(context)
                    .load(data.get(position).getPicture())
                    .error(R.mipmap.def_img_small)
                    .placeholder(R.mipmap.def_img_small)
                    .dontAnimate()
                    .into(viewHolder.getBuildingimg());
        else {
            Glide.with(context).load(R.mipmap.def_img_small).into(viewHolder.getBuildingimg());
        }

        viewHolder.getBuildingname().setText(data.get(position).getName());
        try {
            // Keeps the text before the first space, so a value "date time" shows only "date"; a
            // value with no space is shown whole, since split then yields one element.
            String time = data.get(position).getContractDate().split(" ")[0];
            viewHolder.getDealtime().setText(time);
        } catch (Exception e) {
            viewHolder.getDealtime().setText(data.get(position).getContractDate());
            e.printStackTrace();
        }
        viewHolder.getHousenum().setText(data.get(position).getHouse_no());
        // Only type 1 records show a share count: a non-empty value such as "3" shows "3份", and an
        // empty or null one shows "0份".
        if (data.get(position).getType() == 1) {
            if (!TextUtils.isEmpty(data.get(position).getMouth()))
                viewHolder.getBuynum().setText(data.get(position).getMouth() + "份");
            else {
                viewHolder.getBuynum().setText("0份");
            }
        } else {
            // Other types clear the field because a recycled row may still hold a count from a
            // type 1 record.
            viewHolder.getBuynum().setText("");
        }
        return view;
    }

    /**
     * Holder for the row views found once at inflation; housetext is looked up, but this adapter
     * sets no text on it.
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

        private ImageView buildingimg;
        private TextView buildingname;
        private TextView dealtime;
        private TextView housetext;
        private TextView housenum;
        private TextView buynum;
    }
}
