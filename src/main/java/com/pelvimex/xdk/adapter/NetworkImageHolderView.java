/*
 * Supplies banner page views: createView inflates the page layout and keeps it, then UpdateUI
 * loads the item's image into that stored view with Glide, showing the big default image while
 * loading and on error.
 */
package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.BannerItemBean;

public class NetworkImageHolderView implements Holder<BannerItemBean> {
    private Context context;
    /**
     * Set by createView and read by UpdateUI, so createView must run first.
     */
    private View view;

    @Override
    public View createView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.otherinfo_banner_item, null, false);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerItemBean data) {
        ImageView img = (ImageView) view.findViewById(R.id.sdv_background);
        Glide.with(context).load(data.getImage()).error(R.mipmap.def_img_big).placeholder(R.mipmap.def_img_big).dontAnimate().into(img);
    }
}
