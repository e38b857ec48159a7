package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvimex.xdk.R;

import java.util.List;

/**
 * One line of text per entry. Type 0 (search history) marks each line with a history icon; type 1
 * (the rights of an order) shows the text alone. The list is kept by reference.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<String> data;
    private int type;

    public SearchHistoryAdapter(Context context, List<String> data) {
        this(context, data, 0);
    }

    public SearchHistoryAdapter(Context context, List<String> data, int type) {
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
        this.type = type;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.searchhistory_item_layout, viewGroup, false);
        }
        TextView text = (TextView) view;
        text.setText(data.get(position));
        text.setCompoundDrawablesWithIntrinsicBounds(type == 0 ? android.R.drawable.ic_menu_recent_history : 0, 0, 0, 0);
        return view;
    }
}
