/*
 * Shows a list of text options as selectable chips and tracks which ones are selected, in single-
 * or multiple-choice mode. A parallel status list holds 1 for selected and 0 for not selected, one
 * entry per option. getView colors each row from that list, and setSelected changes it and
 * redraws. getStatus maps the first selected index to the matching idlist entry.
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

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<String> data;
    /**
     * Parallel to data: getStatus reads the entry at a selected option's index, so it needs at
     * least as many entries as data.
     */
    private List<String> idlist;
    private boolean isMultipleChoice;

    /**
     * One flag per option, in the same order as data, and it must keep the same size as data
     * because getView indexes both by position.
     */
    private List<Integer> status;


    public FilterAdapter(Context context, List<String> data,List<String> idlist,boolean isMultipleChoice) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
        this.idlist=idlist;
        this.isMultipleChoice=isMultipleChoice;
        this.status = new ArrayList<>();
        // The first option starts selected and all others unselected; an empty data list leaves
        // status empty.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                status.add(i, 1);
            } else {
                status.add(i, 0);
            }
        }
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

        // Both branches set the background and the text color, since a recycled row keeps the look
        // of the option it showed before.
        if (status.get(position).intValue() == 1) {
            viewHolder.filteritemlayout.setBackgroundResource(R.drawable.round_corner_blue2);
            viewHolder.filtertext.setTextColor(Color.WHITE);
        } else {
            viewHolder.filteritemlayout.setBackgroundResource(R.drawable.round_corner_gray);
            viewHolder.filtertext.setTextColor(context.getResources().getColor(R.color.filtertextnormal));
        }
        viewHolder.filtertext.setText(data.get(position));

        return view;
    }

    public void setSelected(int position) {
        // In multiple-choice mode only the tapped option is toggled, so status [1,0,0] with a tap
        // on index 1 becomes [1,1,0]. Either mode ends by redrawing through notifyDataSetChanged.
        if (isMultipleChoice) {
            //多选
            if (status.get(position).intValue() == 0) {
                status.set(position, 1);
            } else {
                status.set(position, 0);
            }
        } else {
            //单选
            for (int i = 0; i < status.size(); i++) {
                // Both branches give the same result: the tapped option becomes the only selected
                // one, whatever its earlier state. So [1,0,0] with a tap on index 2 becomes
                // [0,0,1], and a tap on an option that is already selected keeps it selected.
                if (status.get(position).intValue() == 0) {
                    if (i == position)
                        status.set(i, 1);
                    else
                        status.set(i, 0);
                } else {
                    if (i == position) {
                        status.set(i, 1);
                    } else {
                        status.set(i, 0);
                    }
                }

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the idlist entry at the lowest selected index, or an empty string when nothing is
     * selected; in multiple-choice mode any later selections are not reported.
     */
    public String getStatus(){
        String id="";
        for (int i=0;i<status.size();i++){
            if(status.get(i)==1){
                id=idlist.get(i);
                break;
            }
        }
        return id;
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
