/*
 * Binds a list of UserLogBean entries to list rows, one row per entry, each showing its content
 * and creation date. getView reuses a recycled row when one is passed in and reads the views
 * cached in its tag. Otherwise it inflates the item layout and caches the views first.
 */
package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.UserLogBean;

import java.util.List;

public class DailyAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Assigned by reference in the constructor, so the adapter reads the caller's list; it must
     * not be null, since getCount calls size on it directly.
     */
    private List<UserLogBean> data;

    public DailyAdapter(Context context, List<UserLogBean> data) {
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

        // The tag set on first inflation is what lets a recycled row skip the findViewById
        // lookups.
        ViewHolder viewHolder = null;
        if (null == view) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.daily_item_layout, null);
            viewHolder.dailytext = (TextView) view.findViewById(R.id.dailytext);
            viewHolder.dailytime = (TextView) view.findViewById(R.id.dailytime);
            viewHolder.daily_item_line = view.findViewById(R.id.daily_item_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.dailytext.setText(data.get(position).getContent());
        viewHolder.dailytime.setText(data.get(position).getCreateDate());
        // The test uses the size of the whole list, not the position: with two entries every row
        // hides its line, and with three or more every row shows it. Both branches set visibility
        // because a recycled row keeps what the previous entry left.
        if (data.size() < 3) {
            viewHolder.daily_item_line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.daily_item_line.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private class ViewHolder {
        public TextView getDailytext() {
            return dailytext;
        }

        public void setDailytext(TextView dailytext) {
            this.dailytext = dailytext;
        }

        public TextView getDailytime() {
            return dailytime;
        }

        public void setDailytime(TextView dailytime) {
            this.dailytime = dailytime;
        }

        private TextView dailytext;
        private TextView dailytime;
        private View daily_item_line;

    }
}
