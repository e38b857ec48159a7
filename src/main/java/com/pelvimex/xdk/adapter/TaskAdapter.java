/*
 * Binds a list of task records to recycled row views for a list container. getView inflates
 * task_item_layout only when no recycled view is offered, caches its child views in a ViewHolder
 * stored as the row's tag, and then rewrites the row's fields from the task at that position. The
 * task's color code picks the row background, the reminder icon and the time text color. Subject,
 * content, formatted plan time and address are filled in afterwards. The constructor keeps the
 * caller's list reference, so callers that change the list must call notifyDataSetChanged for the
 * rows to follow.
 */
package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.TaskBean;
import com.pelvimex.xdk.utils.TimeFormatUtils;

import java.util.List;

public class TaskAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * The caller's list, held by reference; getCount, getItem and getView read it live, so
     * positions index straight into it.
     */
    private List<TaskBean> data;


    public TaskAdapter(Context context, List<TaskBean> data) {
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and the findViewById lookups happen once per row view; a recycled view reuses
        // the holder from its tag, which is why each branch below sets every field it changes.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.task_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.task_item_layout = (LinearLayout) convertView.findViewById(R.id.task_item_layout);
            viewHolder.taskname = (TextView) convertView.findViewById(R.id.subject);
            viewHolder.taskimg = (ImageView) convertView.findViewById(R.id.taskimg);
            viewHolder.taskcontent = (TextView) convertView.findViewById(R.id.content);
            viewHolder.tasktime = (TextView) convertView.findViewById(R.id.createDate);
            viewHolder.taskadr = (TextView) convertView.findViewById(R.id.address);
            viewHolder.line1 = convertView.findViewById(R.id.line1);
            viewHolder.line2 = convertView.findViewById(R.id.line2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Codes 3 and 1 give the gray rounded background with red time text, and 4 and 2 give the
        // white one with gray time text. Only 1 and 2 show the icon, loading remind_normal for 1
        // and remind for 2, with def_img_small shown while loading or on error.
        switch (data.get(position).getColor()) {
            case 3:
                viewHolder.task_item_layout.setBackgroundResource(R.drawable.round_corner_gray4);
                // The icon is hidden explicitly because a recycled row may still show it from a
                // code 1 or 2 task.
                viewHolder.taskimg.setVisibility(View.GONE);
                viewHolder.tasktime.setTextColor(context.getResources().getColor(R.color.tasktimered));
                break;
            case 4:
                viewHolder.task_item_layout.setBackgroundResource(R.drawable.round_corner_white);
                viewHolder.taskimg.setVisibility(View.GONE);
                viewHolder.tasktime.setTextColor(context.getResources().getColor(R.color.graytext));
                break;
            case 1:
                viewHolder.task_item_layout.setBackgroundResource(R.drawable.round_corner_gray4);
                viewHolder.taskimg.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.remind_normal).error(R.mipmap.def_img_small).placeholder(R.mipmap.def_img_small).into(viewHolder.taskimg);
                viewHolder.tasktime.setTextColor(context.getResources().getColor(R.color.tasktimered));
                break;
            case 2:
                viewHolder.task_item_layout.setBackgroundResource(R.drawable.round_corner_white);
                viewHolder.taskimg.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.remind).error(R.mipmap.def_img_small).placeholder(R.mipmap.def_img_small).into(viewHolder.taskimg);
                viewHolder.tasktime.setTextColor(context.getResources().getColor(R.color.graytext));
                break;

        }
        // The label prefix is prepended to the subject; through string concatenation a null
        // subject appears as the text "null".
        viewHolder.taskname.setText("主题：" + data.get(position).getSubject());
        viewHolder.taskcontent.setText(data.get(position).getContent());

        String planDate = data.get(position).getPlanDate();
        // With an empty planDate the time text is cleared, so a recycled row drops the time of
        // whichever task it displayed before.
        if (!TextUtils.isEmpty(planDate)) {
            // The stored plan date is reformatted to the "yyyy-MM-dd HH:mm" pattern for display.
            viewHolder.tasktime.setText(TimeFormatUtils.formatTime(planDate,"yyyy-MM-dd HH:mm"));
        } else {
            viewHolder.tasktime.setText("");
        }

        viewHolder.taskadr.setText(data.get(position).getAddress());
        return convertView;
    }

    private class ViewHolder {
        private TextView taskname;
        private ImageView taskimg;
        private TextView taskcontent;
        private TextView tasktime;
        private TextView taskadr;
        private LinearLayout task_item_layout;
        private View line1;
        private View line2;
    }
}
