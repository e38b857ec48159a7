/*
 * Shows the same task rows with a checkbox each and tracks which rows are ticked, so the caller
 * can read back the selected task ids. Check state lives in checklist, keyed by row position,
 * apart from the recycled views. The constructor seeds one false entry per item, and selectAll
 * sets them all to true. getView restores each row's box from the map and writes user changes back
 * into it. getChecked turns the ticked positions into ids from the data list, so the map and the
 * list must keep the same order.
 */
package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.TaskBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskEditAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<TaskBean> data;
    /**
     * Keys are positions as decimal strings ("0", "1", ...), not task ids, so an entry stays
     * correct only while its item keeps its position.
     */
    HashMap<String, Boolean> checklist = new HashMap<>();
    /**
     * Remembered after selectAll so that rows added later also start out checked.
     */
    private boolean isAllselect;


    public TaskEditAdapter(Context context, List<TaskBean> data) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
        for (int i = 0; i < data.size(); i++) {
            checklist.put(String.valueOf(i), false);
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

    /**
     * Only entries for the current data size are set; the change appears once notifyDataSetChanged
     * redraws the visible rows.
     */
    public void selectAll() {
        for (int i = 0; i < data.size(); i++) {
            checklist.put(String.valueOf(i), true);
        }
        isAllselect = true;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.taskedit_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.task_item_layout = (LinearLayout) convertView.findViewById(R.id.task_item_layout);
            viewHolder.taskname = (TextView) convertView.findViewById(R.id.subject);
            viewHolder.ckeck = (CheckBox) convertView.findViewById(R.id.ckeck);
            viewHolder.taskcontent = (TextView) convertView.findViewById(R.id.content);
            viewHolder.tasktime = (TextView) convertView.findViewById(R.id.createDate);
            viewHolder.taskadr = (TextView) convertView.findViewById(R.id.address);
            viewHolder.line1 = convertView.findViewById(R.id.line1);
            viewHolder.line2 = convertView.findViewById(R.id.line2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        switch (data.get(position).getColor()) {
            case 3:
                viewHolder.task_item_layout.setBackgroundResource(R.drawable.round_corner_gray4);
                viewHolder.tasktime.setTextColor(context.getResources().getColor(R.color.tasktimered));
                break;
            case 4:
                viewHolder.task_item_layout.setBackgroundResource(R.drawable.round_corner_white);
                viewHolder.tasktime.setTextColor(context.getResources().getColor(R.color.graytext));
                break;
            case 1:
                viewHolder.task_item_layout.setBackgroundResource(R.drawable.round_corner_gray4);
                viewHolder.tasktime.setTextColor(context.getResources().getColor(R.color.tasktimered));
                break;
            case 2:
                viewHolder.task_item_layout.setBackgroundResource(R.drawable.round_corner_white);
                viewHolder.tasktime.setTextColor(context.getResources().getColor(R.color.graytext));
                break;

        }
        viewHolder.taskname.setText("主题：" + data.get(position).getSubject());
        viewHolder.taskcontent.setText(data.get(position).getContent());
        // Unlike TaskAdapter, the time field shows the raw creation date string without
        // formatting.
        viewHolder.tasktime.setText(data.get(position).getCreateDate());
        viewHolder.taskadr.setText(data.get(position).getAddress());
        final ViewHolder finalViewHolder = viewHolder;
        // A tap anywhere on the row toggles the checkbox, which in turn fires the change listener
        // below.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalViewHolder.ckeck.setChecked(!finalViewHolder.ckeck.isChecked());
            }
        });
        // The listener is replaced before the state is restored below. The setChecked call there
        // therefore writes this position's own value back, instead of changing the entry for the
        // position the recycled view showed before.
        viewHolder.ckeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The closure captures this call's position, so each rebind ties the checkbox to
                // the row now shown.
                checklist.put(String.valueOf(position), finalViewHolder.ckeck.isChecked());
            }
        });
        // Positions below the map size read their stored value, and a row beyond it gets a new
        // entry from isAllselect. Example: with 5 items at construction and 7 now, position 5 sees
        // size 5 and is added; the size becomes 6, so position 6 is added next.
        if (checklist.size() > position) {
            viewHolder.ckeck.setChecked(checklist.get(String.valueOf(position)));
        } else {
            if (isAllselect) {
                viewHolder.ckeck.setChecked(true);
                checklist.put(String.valueOf(position), true);

            } else {
                viewHolder.ckeck.setChecked(false);
                checklist.put(String.valueOf(position), false);
            }

        }
        return convertView;
    }

    private class ViewHolder {
        private TextView taskname;
        private CheckBox ckeck;
        private TextView taskcontent;
        private TextView tasktime;
        private TextView taskadr;
        private LinearLayout task_item_layout;
        private View line1;
        private View line2;
    }

    public List<String> getChecked() {
        List<String> checkedIds = new ArrayList<>();
        // Walks the keys "0" to size-1 in order and maps each true entry to the id of the task at
        // that index.
        for (int i = 0; i < checklist.size(); i++) {
            if (checklist.get(String.valueOf(i))) {
                checkedIds.add(this.data.get(i).getId());
            }
        }
        return checkedIds;
    }

}
