/*
 * Shows SMS templates in a list: each row reuses the recycled view or inflates
 * smsmould_item_layout, then fills its title and content views from the bean at that position.
 */
package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.SmsMouldBean;

import java.util.List;

/**
 * SMS templates: title over content. The list is kept by reference.
 */
public class SmsMouldAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<SmsMouldBean> data;

    public SmsMouldAdapter(Context context, List<SmsMouldBean> data) {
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
        // The position is the id, so ids change whenever the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The row layout must hold smsmould_title and smsmould_content, or the lookups below
            // return null and setText throws.
            view = layoutInflater.inflate(R.layout.smsmould_item_layout, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.smsmould_title)).setText(data.get(position).getTitle());
        ((TextView) view.findViewById(R.id.smsmould_content)).setText(data.get(position).getContent());
        return view;
    }
}
