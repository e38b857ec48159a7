/*
 * Binds ProjectListBean records to list rows that show a cover image, name, area line and round
 * icon, and changes row behaviour by a mode number given at construction. getView reuses rows
 * through a ViewHolder kept in each view's tag and loads both images with Glide, falling back to
 * default images when a url is empty. In mode 1 the whole row opens ProjectDetailActivity with the
 * project id, and in modes 1 and 2 the delete button is hidden. Delete taps are reported through
 * the OnCallBack registered by setonChoose as the row position with choice 1.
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
import com.pelvimex.xdk.widget.SpecialListView;

import java.util.List;

public class InterestProjectAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<ProjectListBean> data;
    /**
     * Mode number. The two-argument constructor leaves it at 0, which neither hides the delete
     * button nor adds the row click.
     */
    private int type;
    /**
     * Null until setonChoose is called; the delete listener checks for null, so taps made before
     * registration are dropped.
     */
    InterestProjectAdapter.OnCallBack callBack = null;

    public InterestProjectAdapter(Context context,
                                  List<ProjectListBean> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    public InterestProjectAdapter(Context context,
                                  List<ProjectListBean> data, int type) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested; getItem and getView still assume
        // a non-null list.
        return data != null ? data.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.interestproject_item_layout, null);
            holder.projectimg = (ImageView) convertView
                    .findViewById(R.id.projectimg);
            holder.projectname = (TextView) convertView
                    .findViewById(R.id.projectname);
            holder.projectadr = (TextView) convertView
                    .findViewById(R.id.projectadr);
            holder.projecticon = (CircleImageView) convertView
                    .findViewById(R.id.projecticon);
            holder.buildinglist = (SpecialListView) convertView
                    .findViewById(R.id.buildinglist);
            holder.deleteproject = (TextView) convertView
                    .findViewById(R.id.deleteproject);
            holder.editproject = (TextView) convertView
                    .findViewById(R.id.editproject);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(data.get(position).getCover())) {
            Glide.with(context).load(data.get(position).getCover()).error(R.mipmap.def_img_big).placeholder(R.mipmap.def_img_big).dontAnimate().into(holder.projectimg);
        } else {
            // An empty cover loads the small default image, not the big one used as placeholder,
            // and so still replaces any picture a recycled row held.
            Glide.with(context).load(R.mipmap.def_img_small).into(holder.projectimg);
        }
        holder.projectname.setText(data.get(position).getName());
        // With no short description the line is just the area; otherwise area and description are
        // joined by a middle dot, so area "A" with description "B" gives "A · B".
        if (TextUtils.isEmpty(data.get(position).getShortDesc())) {
            holder.projectadr.setText(data.get(position).getArea());
        } else {
            holder.projectadr.setText(data.get(position).getArea() + " · " + data.get(position).getShortDesc());
        }
        if (!TextUtils.isEmpty(data.get(position).getImages())) {
            Glide.with(context).load(data.get(position).getImages()).error(R.mipmap.def_img_small).placeholder(R.mipmap.def_img_small).into(holder.projecticon);
        } else {
            Glide.with(context).load(R.mipmap.def_img_small).into(holder.projecticon);
        }
        // The row listener reads the list at click time, so the id sent is whatever the list holds
        // at that index when tapped.
        if (type == 1) {
            holder.deleteproject.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProjectDetailActivity.class);
                    intent.putExtra("projectid", data.get(position).getId());
                    context.startActivity(intent);
                }
            });
        } else if (type == 2) {
            holder.deleteproject.setVisibility(View.GONE);
        }
        // Set on every bind so a recycled button reports this row's position rather than the one
        // it was first built for.
        holder.deleteproject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.onChoose(position, 1);
            }
        });
        return convertView;
    }

    /**
     * Replaces any earlier callback; passing null stops delete taps from being reported.
     */
    public void setonChoose(InterestProjectAdapter.OnCallBack cBack) {
        this.callBack = cBack;
    }

    /**
     * Receives a row position and a choice code; this adapter only ever sends code 1, from the
     * delete button.
     */
    public interface OnCallBack {
        void onChoose(int position, int choice);
    }

    /**
     * buildinglist and editproject are looked up in getView but not otherwise used there.
     */
    private class ViewHolder {
        private ImageView projectimg;
        private TextView projectname;
        private TextView projectadr;
        private CircleImageView projecticon;
        private SpecialListView buildinglist;
        private TextView deleteproject;
        private TextView editproject;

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

        public SpecialListView getBuildinglist() {
            return buildinglist;
        }

        public void setBuildinglist(SpecialListView buildinglist) {
            this.buildinglist = buildinglist;
        }

        public TextView getDeleteproject() {
            return deleteproject;
        }

        public void setDeleteproject(TextView deleteproject) {
            this.deleteproject = deleteproject;
        }

        public TextView getEditproject() {
            return editproject;
        }

        public void setEditproject(TextView editproject) {
            this.editproject = editproject;
        }
    }
}
