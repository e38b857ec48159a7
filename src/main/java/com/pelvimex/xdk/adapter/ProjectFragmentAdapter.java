/*
 * Binds ProjectListBean records to project rows that show a cover, name, area line, round icon and
 * a status label. getView recycles rows through a ViewHolder kept in the view's tag and loads both
 * images with Glide, using the small default image when a url is empty. The bean's status code
 * picks both the label text and its colour. This adapter sets no click handling on rows.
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
import com.pelvimex.xdk.bean.ProjectListBean;
import com.pelvimex.xdk.widget.CircleImageView;

import java.util.List;

public class ProjectFragmentAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Kept by reference and indexed directly, so it must be non-null and positions must stay
     * within its size.
     */
    private List<ProjectListBean> data;

    public ProjectFragmentAdapter(Context context,
                                  List<ProjectListBean> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; the row count is its size.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.projectfragment_item_layout, null);
            holder.projectimg = (ImageView) convertView
                    .findViewById(R.id.projectimg);
            holder.projectname = (TextView) convertView
                    .findViewById(R.id.projectname);
            holder.projectadr = (TextView) convertView
                    .findViewById(R.id.projectadr);
            holder.projecticon = (CircleImageView) convertView
                    .findViewById(R.id.projecticon);
            holder.status = (TextView) convertView
                    .findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty cover or icon url loads the small default image, so a recycled row drops its
        // last images.
        if (!TextUtils.isEmpty(data.get(position).getCover())) {
            // A non-empty cover shows the big default image while loading and on error.
            Glide.with(context).load(data.get(position).getCover()).error(R.mipmap.def_img_big).placeholder(R.mipmap.def_img_big).dontAnimate().into(holder.projectimg);
        } else {
            Glide.with(context).load(R.mipmap.def_img_small).into(holder.projectimg);
        }
        holder.projectname.setText(data.get(position).getName());
        // With no short description the line shows getArea alone; otherwise it joins getAreaName
        // and the description with a middle dot.
        if (TextUtils.isEmpty(data.get(position).getShortDesc())) {
            holder.projectadr.setText(data.get(position).getArea());
        } else {
            holder.projectadr.setText(data.get(position).getAreaName() + " · " + data.get(position).getShortDesc());
        }
        if (!TextUtils.isEmpty(data.get(position).getImages())) {
            Glide.with(context).load(data.get(position).getImages()).error(R.mipmap.def_img_small).placeholder(R.mipmap.def_img_small).dontAnimate().into(holder.projecticon);
        } else {
            Glide.with(context).load(R.mipmap.def_img_small).into(holder.projecticon);
        }
        // Codes 0 to 3 each set their own label text. Only code 1 uses the calendarcolor1 colour;
        // codes 0, 2 and 3 use projectstatus2. Any other code sets neither text nor colour.
        switch (data.get(position).getStatus()) {
            case 0:
                holder.status.setText("售罄");
                holder.status.setTextColor(context.getResources().getColor(R.color.projectstatus2));
                break;
            case 1:
                holder.status.setText("在售");
                holder.status.setTextColor(context.getResources().getColor(R.color.calendarcolor1));
                break;
            case 2:
                holder.status.setText("在建");
                holder.status.setTextColor(context.getResources().getColor(R.color.projectstatus2));
                break;
            case 3:
                holder.status.setText("下架");
                holder.status.setTextColor(context.getResources().getColor(R.color.projectstatus2));
                break;
        }
        return convertView;
    }

    /**
     * Holds the five child views looked up once per inflated row.
     */
    private class ViewHolder {
        private ImageView projectimg;
        private TextView projectname;
        private TextView projectadr;
        private CircleImageView projecticon;
        private TextView status;
    }
}
