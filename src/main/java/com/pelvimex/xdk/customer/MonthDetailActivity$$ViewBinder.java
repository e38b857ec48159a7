/*
 * Binds MonthDetailActivity's back image, title, save area, month list and empty view to its
 * fields, and sends clicks on the back image through a debounced listener to onViewClicked. Each
 * view is looked up by id, and binding fails if one is missing; unbind nulls all five fields.
 */
package com.pelvimex.xdk.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class MonthDetailActivity$$ViewBinder<T extends MonthDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
        target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // save is bound without a click handler; the activity only hides it.
        view = finder.findRequiredView(source, R.id.save, "field 'save'");
        target.save = finder.castView(view, R.id.save, "field 'save'");
        view = finder.findRequiredView(source, R.id.buymonthlist, "field 'buymonthlist'");
        target.buymonthlist = finder.castView(view, R.id.buymonthlist, "field 'buymonthlist'");
        // Kept as a plain View, so no cast is applied.
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
        target.emptyview = view;
    }

    @Override
    public void unbind(T target) {
        target.backImage = null;
        target.title = null;
        target.save = null;
        target.buymonthlist = null;
        target.emptyview = null;
    }
}
