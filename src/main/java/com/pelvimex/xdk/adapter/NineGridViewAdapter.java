/*
 * Fills a grid from a list of picture addresses: each cell reuses the view Android passes back or
 * inflates ninegrid_item_layout, then Glide loads the address at that position into it,
 * center-cropped.
 */
package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvimex.xdk.R;

import java.util.List;

/**
 * Square thumbnails of picture addresses, for a grid.
 */
public class NineGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> urls;

    public NineGridViewAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The layout's root must itself be an ImageView, since the whole view is cast to one
            // below; the grid attaches the view itself, hence false.
            view = LayoutInflater.from(context).inflate(R.layout.ninegrid_item_layout, viewGroup, false);
        }
        // A recycled cell gets a new load for its new position, so it never keeps the picture of
        // the row it showed before.
        Glide.with(context).load(urls.get(position)).centerCrop().into((ImageView) view);
        return view;
    }
}
