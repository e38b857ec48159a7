/*
 * Shows house numbers as chips, reusing the filter item layout, and colors each chip by its
 * record's status flag. Rows are inflated once and their views cached in a ViewHolder tag. Each
 * bind sets the text, color and background again, so a recycled chip carries nothing over from the
 * record it showed before.
 */
package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.HouseStatusBean;

import java.util.List;

public class HouseStatusAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * getCount and getView read this list directly, so it must not be null.
     */
    private List<HouseStatusBean> data;

    public HouseStatusAdapter(Context context, List<HouseStatusBean> data) {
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
            view = layoutInflater.inflate(R.layout.filter_item_layout, null);
            viewHolder.filteritemlayout = (RelativeLayout) view.findViewById(R.id.filteritemlayout);
            viewHolder.filtertext = (TextView) view.findViewById(R.id.filtertext);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The text is white in every case, and only the background marks the status.
        viewHolder.filtertext.setTextColor(Color.WHITE);
        // A false status gives the blue background and a true one gray, so records [false, true]
        // draw a blue chip and then a gray chip.
        if (!data.get(position).isStatus()) {
            viewHolder.filteritemlayout.setBackgroundResource(R.drawable.round_corner_blue4);
        } else {
            viewHolder.filteritemlayout.setBackgroundResource(R.drawable.round_corner_gray);
        }
        viewHolder.filtertext.setText(data.get(position).getHouseNo());


        return view;
    }

    private class ViewHolder {
        public RelativeLayout getFilteritemlayout() {
            return filteritemlayout;
        }

        public void setFilteritemlayout(RelativeLayout filteritemlayout) {
            this.filteritemlayout = filteritemlayout;
        }

        public TextView getFiltertext() {
            return filtertext;
        }

        public void setFiltertext(TextView filtertext) {
            this.filtertext = filtertext;
        }

        private RelativeLayout filteritemlayout;
        private TextView filtertext;

    }
}
