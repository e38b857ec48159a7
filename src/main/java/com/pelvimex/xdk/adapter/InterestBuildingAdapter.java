/*
 * Binds a list of DealHistoryBean records to list rows, one row per entry. getView inflates the
 * row layout only when no recycled view is passed in, caches its child views in a ViewHolder
 * stored as the view's tag, and reuses that holder on later calls. Each bind loads the row picture
 * through Glide, then copies name, price, part price and size text from the bean at that position.
 * The list is kept by reference, so getCount and getView read whatever it holds at the moment they
 * are called.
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

public class InterestBuildingAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Kept as passed in; every method indexes straight into it, so it must be non-null and each
     * position must lie within its size.
     */
    private List<DealHistoryBean> data;

    public InterestBuildingAdapter(Context context,
                                   List<DealHistoryBean> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; the row count is simply its size.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an id changes when entries are inserted or
        // removed ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse: inflate one and look up its
        // children once, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout_ attributes on the item's root view are not
            // applied from a parent.
            convertView = layoutInflater.inflate(
                    R.layout.interestbuilding_item_layout, null);
            holder.buildingimg = (ImageView) convertView
                    .findViewById(R.id.buildingimg);
            holder.buildingname = (TextView) convertView.findViewById(R.id.name);
            holder.buildingprice1 = (TextView) convertView
                    .findViewById(R.id.price);
            holder.buildingprice2 = (TextView) convertView
                    .findViewById(R.id.partPrice);
            holder.buildingsize = (TextView) convertView
                    .findViewById(R.id.buildingsize);
            holder.buildingtag1 = (TextView) convertView
                    .findViewById(R.id.buildingtag1);
            holder.buildingtag2 = (TextView) convertView
                    .findViewById(R.id.buildingtag2);
            holder.buildingtag3 = (TextView) convertView
                    .findViewById(R.id.buildingtag3);
            // The tag carries the holder back to the else branch below when this view returns as
            // convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty picture loads the small default image, so a recycled row drops the image it
        // last held.
        if (!TextUtils.isEmpty(data.get(position).getPicture())) {
            // Both the error and placeholder images are the small default image; dontAnimate shows
            // the result without a crossfade.
            Glide.with(context).load(data.get(position).getPicture()).error(R.mipmap.def_img_small).placeholder(R.mipmap.def_img_small).dontAnimate().into(holder.buildingimg);
        } else {
            Glide.with(context).load(R.mipmap.def_img_small).into(holder.buildingimg);
        }
        // All four text fields are written on every bind, so a recycled row never keeps text from
        // its previous item.
        holder.buildingname.setText(data.get(position).getName());
        holder.buildingprice1.setText(data.get(position).getPrice());
        holder.buildingprice2.setText(data.get(position).getPartPrice());
        holder.buildingsize.setText(data.get(position).getBuildingsize());
        return convertView;
    }

    /**
     * Caches a row's child views; the three tag views are looked up in getView but not written
     * there.
     */
    private class ViewHolder {
        private ImageView buildingimg;
        private TextView buildingname;
        private TextView buildingprice1;
        private TextView buildingprice2;
        private TextView buildingsize;
        private TextView buildingtag1;
        private TextView buildingtag2;
        private TextView buildingtag3;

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

        public TextView getBuildingprice1() {
            return buildingprice1;
        }

        public void setBuildingprice1(TextView buildingprice1) {
            this.buildingprice1 = buildingprice1;
        }

        public TextView getBuildingprice2() {
            return buildingprice2;
        }

        public void setBuildingprice2(TextView buildingprice2) {
            this.buildingprice2 = buildingprice2;
        }

        public TextView getBuildingsize() {
            return buildingsize;
        }

        public void setBuildingsize(TextView buildingsize) {
            this.buildingsize = buildingsize;
        }

        public TextView getBuildingtag1() {
            return buildingtag1;
        }

        public void setBuildingtag1(TextView buildingtag1) {
            this.buildingtag1 = buildingtag1;
        }

        public TextView getBuildingtag2() {
            return buildingtag2;
        }

        public void setBuildingtag2(TextView buildingtag2) {
            this.buildingtag2 = buildingtag2;
        }

        public TextView getBuildingtag3() {
            return buildingtag3;
        }

        public void setBuildingtag3(TextView buildingtag3) {
            this.buildingtag3 = buildingtag3;
        }
    }
}
