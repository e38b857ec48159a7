/*
 * Binds HouseInfoNewActivity's tab strip, pager, title, back image and right-hand text to its
 * fields, and routes clicks on the back image and the right-hand text to the activity's
 * onViewClicked. Each view is looked up by id, and binding fails if one is missing. unbind nulls
 * every field so the activity keeps no views after release.
 */
package com.pelvimex.xdk.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class HouseInfoNewActivity$$ViewBinder<T extends HouseInfoNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
        target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
        // DebouncingOnClickListener ignores a click that follows a handled one too quickly, so a
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        // Same debounced handler; onViewClicked tells the two views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tabs = null;
        target.pager = null;
        target.backImage = null;
        target.title = null;
        target.rightText = null;
    }
}
