/*
 * Lists options with checkboxes whose starting ticks come from the caller, and returns the ticked
 * options as a comma-separated string of keys. The three constructor lists run in parallel by
 * index: data sets the row count, orcheck the initial tick, and keys both the row label and the
 * reported value. getView restores each recycled row's tick from checklist and writes every change
 * back there. getChecked reads checklist to build the result.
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
import android.widget.TextView;

import com.pelvimex.xdk.R;

import java.util.HashMap;
import java.util.List;

public class BuyMonthAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    HashMap<String, Boolean> checklist = new HashMap<>();
    List<String> data;
    private List<String> keys;

    /**
     * orcheck and keys must hold at least as many entries as data, since every index below
     * data.size() is read from them.
     */
    public BuyMonthAdapter(Context context, List<String> data, List<Boolean> orcheck, List<String> keys) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
        this.keys = keys;
        for (int i = 0; i < data.size(); i++) {
            checklist.put(String.valueOf(i), orcheck.get(i));
        }

    }

    /**
     * Joins the keys of ticked rows in position order and puts commas only between entries. With
     * keys "1","3","6" and rows 0 and 2 ticked the result is "1,6"; with nothing ticked it is
     * empty.
     */
    public String getChecked() {
        String selectkeys = "";
        for (int i = 0; i < checklist.size(); i++) {
            if (checklist.get(String.valueOf(i))) {
                if (TextUtils.isEmpty(selectkeys)) {
                    selectkeys = keys.get(i);
                } else {
                    selectkeys = selectkeys + "," + keys.get(i);
                }
            }
        }
        return selectkeys;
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
            view = layoutInflater.inflate(R.layout.buy_month_item_layout, null);
            viewHolder.buymonth = (TextView) view.findViewById(R.id.buymonth);
            viewHolder.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The label comes from keys, not from data; data only decides how many rows there are.
        viewHolder.buymonth.setText(keys.get(position));

        final ViewHolder finalViewHolder = viewHolder;
        // This listener is attached before the saved state is applied below. The restoring
        // setChecked therefore updates this position rather than the row the recycled view showed
        // earlier.
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checklist.put(String.valueOf(position), finalViewHolder.checkbox.isChecked());//按钮的实时状态放进Hashmap
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalViewHolder.checkbox.setChecked(!finalViewHolder.checkbox.isChecked());
            }
        });

        // A position without an entry starts unticked and is recorded as false.
        if (checklist.size() > position) {
            viewHolder.checkbox.setChecked(checklist.get(String.valueOf(position)));
        } else {
            viewHolder.checkbox.setChecked(false);
            checklist.put(String.valueOf(position), false);
        }

        return view;
    }

    private void itemClick(int position) {

    }

    private class ViewHolder {
        private TextView buymonth;
        private CheckBox checkbox;
    }
}
