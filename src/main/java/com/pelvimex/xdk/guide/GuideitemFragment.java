/*
 * One full-page image of the introduction, chosen by a position passed in through the fragment
 * arguments.
 */
package com.pelvimex.xdk.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.base.BaseFragment;

public class GuideitemFragment extends BaseFragment {
    @Bind(R.id.guideimg)
    ImageView guideimg;
    private int position;

    /**
     * The position goes into the arguments bundle rather than a field, so it survives when the
     * framework recreates the fragment.
     */
    public static GuideitemFragment newInstance(int position) {
        GuideitemFragment f = new GuideitemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_item;
    }

    @Override
    protected void initView(View view) {
        position=getArguments().getInt("position");
        // Positions 0 to 3 map to guide01 through guide04 and are loaded with Glide; any other
        // value loads nothing.
        switch (position) {
            case 0:
                Glide.with(this).load(R.mipmap.guide01).into(guideimg);
                break;
            case 1:
                Glide.with(this).load(R.mipmap.guide02).into(guideimg);
                break;
            case 2:
                Glide.with(this).load(R.mipmap.guide03).into(guideimg);
                break;
            case 3:
                Glide.with(this).load(R.mipmap.guide04).into(guideimg);
                break;
        }
    }

    @Override
    protected void initOperation() {

    }

}
