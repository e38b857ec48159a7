/*
 * A full-screen image viewer with swipe paging. Callers start it through startImagePagerActivity
 * with a list of urls and a start index. initView installs a PagerAdapter that makes one ImageView
 * per page, loaded by Glide. A tap on any image finishes the activity.
 */
package com.pelvimex.xdk.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看大图：左右滑动切换，点击图片关闭
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * @param urls      图片地址
     * @param position  先显示的图片
     * @param imageSize 点击的缩略图大小（大图按全屏大小加载，用不到它）
     */
    public static void startImagePagerActivity(Context context, List<String> urls, int position, ImageSize imageSize) {
        // imageSize is not put into the intent, and ImageSize stores nothing, so only urls and
        // position reach the viewer.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
        intent.putStringArrayListExtra("urls", new ArrayList<>(urls));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void setParams() {
        // Full-screen mode hides the status bar while the viewer is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initView() {
        // This list is read in getCount and instantiateItem, so it must be the list the intent
        // carried.
        final List<String> urls = getIntent().getStringArrayListExtra("urls");
        ViewPager pager = (ViewPager) findViewById(R.id.imagepager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key returned by instantiateItem is the view itself, so the two are matched
                // by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is created each time the pager asks for a page; destroyItem
                // takes pages that leave the pager's window out of the container again.
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index refers to real pages; ViewPager clamps an
        // out-of-range index to the first or last page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    /**
     * Takes a width and height but keeps neither.
     */
    public static class ImageSize {
        public ImageSize(int width, int height) {
        }
    }
}
