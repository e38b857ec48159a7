/*
 * Backs a list of projects where each row can be ticked, and reports which projects are ticked.
 * getView fills a recycled row from the project at that position and loads the cover and icon
 * images with Glide. Each row's tick is kept in checklist, keyed by the position as a string, so
 * the state survives view recycling. The constructor seeds every position with false, a row click
 * toggles the checkbox, and the checkbox listener writes the new state back. getChecked then reads
 * checklist to build the selection.
 */
package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.ProjectListBean;
import com.pelvimex.xdk.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddProjectAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectListBean> data;
    private LayoutInflater layoutInflater;
    /**
     * Tick state per row, keyed by String.valueOf(position). The keys run from "0" upward without
     * gaps because the constructor, and getView for later positions, add them in order.
     */
    HashMap<String, Boolean> checklist = new HashMap<>();
    private String projectIds;


    public AddProjectAdapter(Context context, List<ProjectListBean> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;

        for (int i = 0; i < data.size(); i++) {
            checklist.put(String.valueOf(i), false);

        }
    }

    /**
     * Walks keys "0" to size-1 and collects the project at each ticked position, in list order.
     * For example, with three rows and rows 0 and 2 ticked it returns the first and third
     * projects; with none ticked it returns an empty list.
     */
    public List<ProjectListBean> getChecked() {
        List<ProjectListBean> checkedlist = new ArrayList<>();
        for (int i = 0; i < checklist.size(); i++) {
            if (checklist.get(String.valueOf(i))) {
                checkedlist.add(data.get(i));
            }
        }
        return checkedlist;
    }

    @Override
    public int getCount() {
        return data.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.addproject_item_layout, null);
            viewHolder.projectimg = (ImageView) view.findViewById(R.id.projectimg);
            viewHolder.radio = (CheckBox) view.findViewById(R.id.radio);
            viewHolder.projectname = (TextView) view.findViewById(R.id.projectname);
            viewHolder.projectadr = (TextView) view.findViewById(R.id.projectadr);
            viewHolder.projecticon = (CircleImageView) view.findViewById(R.id.projecticon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final ViewHolder finalViewHolder = viewHolder;
        // A blank cover URL skips the network load and shows the small default image. A cover load
        // that is pending or fails shows the large default.
        if (!TextUtils.isEmpty(data.get(position).getCover())) {
            Glide.with(context).load(data.get(position).getCover()).error(R.mipmap.def_img_big).placeholder(R.mipmap.def_img_big).dontAnimate().into(viewHolder.projectimg);
        } else {
            Glide.with(context).load(R.mipmap.def_img_small).into(viewHolder.projectimg);
        }
        viewHolder.projectname.setText(data.get(position).getName());
        // Without a short description only the area is shown. Otherwise the area name and the
        // description are joined with " · ", e.g. "North · Two towers".
        if (TextUtils.isEmpty(data.get(position).getShortDesc())) {
            viewHolder.projectadr.setText(data.get(position).getArea());
        } else {
            viewHolder.projectadr.setText(data.get(position).getAreaName() + " · " + data.get(position).getShortDesc());
        }
        if (!TextUtils.isEmpty(data.get(position).getImages())) {
            Glide.with(context).load(data.get(position).getImages()).error(R.mipmap.def_img_small).placeholder(R.mipmap.def_img_small).dontAnimate().into(viewHolder.projecticon);
        } else {
            Glide.with(context).load(R.mipmap.def_img_small).into(viewHolder.projecticon);
        }
        // Tapping anywhere on the row flips the checkbox, which fires the listener below and so
        // updates checklist.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalViewHolder.radio.setChecked(!finalViewHolder.radio.isChecked());
            }
        });
        // The listener is replaced before the state is restored below. That way the restoring
        // setChecked writes into this position's entry, not into the entry of the row the recycled
        // view showed last.
        viewHolder.radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checklist.put(String.valueOf(position), finalViewHolder.radio.isChecked());
            }
        });
        // A position that already has an entry gets its saved state back. A new position starts
        // unticked and is recorded as false.
        if (checklist.size() > position) {
            viewHolder.radio.setChecked(checklist.get(String.valueOf(position)));
        } else {
            viewHolder.radio.setChecked(false);
            checklist.put(String.valueOf(position), false);
        }
        return view;


    }

    private class ViewHolder {
        private ImageView projectimg;
        private TextView projectname;
        private TextView projectadr;
        private CircleImageView projecticon;
        private CheckBox radio;
    }
}
