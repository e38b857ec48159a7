/*
 * Shows picture entries where the string "addpic" marks an add-picture tile and every other string
 * is an image location loaded with Glide. getView switches each recycled row between the add tile
 * and the picture tile. Taps go to the OnCallBack set through setonChoose, with the row position
 * and an action code: 1 for the add tile, 2 for the delete icon, 3 for the picture itself.
 */
package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pelvimex.xdk.R;

import java.util.List;

public class AddhousepicAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;
    OnCallBack callBack = null;
    private LayoutInflater layoutInflater;
    private int type;
    public AddhousepicAdapter(Context context, List<String> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing on size().
        return data != null ? data.size() : 0;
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
            view = layoutInflater.inflate(R.layout.addhouse_item1_layout, null);
            viewHolder.deleteimg = (ImageView) view.findViewById(R.id.deleteimg);
            viewHolder.housepic = (ImageView) view.findViewById(R.id.housepic);
            viewHolder.addpic = (RelativeLayout) view.findViewById(R.id.addpic);
            viewHolder.item1 = (RelativeLayout) view.findViewById(R.id.item1);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only an exact match with "addpic" selects the add tile. Both tiles live in the same row
        // layout, and the one not in use is hidden with GONE so it takes no space.
        if (data.get(position).equals("addpic")) {
            viewHolder.addpic.setVisibility(View.VISIBLE);
            viewHolder.item1.setVisibility(View.GONE);
            // Listeners are set again on every bind because a recycled row would otherwise report
            // the position it was first built for.
            viewHolder.addpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.onChoose(position, 1);
                    }
                }
            });
        } else {
            viewHolder.addpic.setVisibility(View.GONE);
            viewHolder.item1.setVisibility(View.VISIBLE);
            Log.i("ceshi", "data.get(position):" + data.get(position));
            // Placeholder and error both use the small default image, so a picture that is loading
            // or cannot be read shows the default rather than a blank.
            Glide.with(context).load(data.get(position)).error(R.mipmap.def_img_small).placeholder(R.mipmap.def_img_small).dontAnimate().into(viewHolder.housepic);
            viewHolder.deleteimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.onChoose(position, 2);
                    }
                }
            });
            viewHolder.housepic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.onChoose(position, 3);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Registers the single receiver of tap events; while none is set, the tap handlers do nothing.
     */
    public void setonChoose(OnCallBack cBack) {
        this.callBack = cBack;
    }

    public interface OnCallBack {
        public void onChoose(int position, int type);
    }

    private class ViewHolder {
        private RelativeLayout item1;
        private RelativeLayout addpic;
        private ImageView housepic;
        private ImageView deleteimg;

    }
}
