/*
 * Binds ProjectListBean records to rows that show a cover, project name, area line and round icon,
 * and each row opens ProjectDetailActivity for its project. getView recycles rows through a
 * ViewHolder stored as the view's tag and reads every field from the bean at the given position.
 * Images load through Glide only when their url is non-empty, with the big default image as
 * placeholder and on error. A tap sends the project id and area name as intent extras.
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
import com.pelvimex.xdk.bean.ProjectListBean;
import com.pelvimex.xdk.project.ProjectDetailActivity;
import com.pelvimex.xdk.widget.CircleImageView;
import com.pelvimex.xdk.widget.SpecialGridView;

import java.util.List;

public class ProgressProjectAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Kept by reference; getCount calls size on it directly, so it must be non-null.
     */
    private List<ProjectListBean> data;

    public ProgressProjectAdapter(Context context,
                                  List<ProjectListBean> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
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
        // Ids are positions, so they shift when entries before them change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up children only for a new row; recycled rows take their holder from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.customerpropress_project_item_layout, null);
            holder.projectimg = (ImageView) convertView
                    .findViewById(R.id.projectimg);
            holder.projectname = (TextView) convertView
                    .findViewById(R.id.projectname);
            holder.projectadr = (TextView) convertView
                    .findViewById(R.id.projectadr);
            holder.projecticon = (CircleImageView) convertView
                    .findViewById(R.id.projecticon);
            holder.customerprogress_building = (SpecialGridView) convertView
                    .findViewById(R.id.customerprogress_building);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(data.get(position).getCover())) {
            // dontAnimate shows the loaded cover without Glide's crossfade.
            Glide.with(context).load(data.get(position).getCover()).error(R.mipmap.def_img_big).placeholder(R.mipmap.def_img_big).dontAnimate().into(holder.projectimg);
        }
        holder.projectname.setText(data.get(position).getName());
        // The area line is the area alone, or area, a middle dot and the short description when
        // that is non-empty.
        if (TextUtils.isEmpty(data.get(position).getShortDesc())) {
            holder.projectadr.setText(data.get(position).getArea());
        } else {
            holder.projectadr.setText(data.get(position).getArea() + " · " + data.get(position).getShortDesc());
        }
        if (!TextUtils.isEmpty(data.get(position).getImages())) {
            Glide.with(context).load(data.get(position).getImages()).error(R.mipmap.def_img_big).placeholder(R.mipmap.def_img_big).dontAnimate().into(holder.projecticon);
        }
        // A new listener is set on each bind so a recycled row opens the project now at this
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProjectDetailActivity.class);
                // Both extras are read from the list when the row is tapped, not when it was
                // bound.
                intent.putExtra("projectid", data.get(position).getId());
                intent.putExtra("areaName", data.get(position).getAreaName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * customerprogress_building is looked up in getView but not filled there.
     */
    private class ViewHolder {
        private ImageView projectimg;
        private TextView projectname;
        private TextView projectadr;
        private CircleImageView projecticon;
        private SpecialGridView customerprogress_building;

        public ImageView getProjectimg() {
            return projectimg;
        }

        public void setProjectimg(ImageView projectimg) {
            this.projectimg = projectimg;
        }

        public TextView getProjectname() {
            return projectname;
        }

        public void setProjectname(TextView projectname) {
            this.projectname = projectname;
        }

        public TextView getProjectadr() {
            return projectadr;
        }

        public void setProjectadr(TextView projectadr) {
            this.projectadr = projectadr;
        }

        public CircleImageView getProjecticon() {
            return projecticon;
        }

        public void setProjecticon(CircleImageView projecticon) {
            this.projecticon = projecticon;
        }

        public SpecialGridView getCustomerprogress_building() {
            return customerprogress_building;
        }

        public void setCustomerprogress_building(SpecialGridView customerprogress_building) {
            this.customerprogress_building = customerprogress_building;
        }
    }
}
