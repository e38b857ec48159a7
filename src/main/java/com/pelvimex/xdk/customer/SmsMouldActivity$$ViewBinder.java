/*
 * Connects the layout's views to the fields of a SmsMouldActivity and detaches them again. bind
 * looks up each id in the given source, casts it to the field's type and stores it, and sends the
 * back image's clicks to onViewClicked. unbind sets every bound field back to null.
 */
package com.pelvimex.xdk.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class SmsMouldActivity$$ViewBinder<T extends SmsMouldActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming this field and method when the id is absent,
        // so a layout without back_image cannot be bound.
        view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
        target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
        // The debouncing listener ignores further clicks until the main thread has moved past the
        // first one, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.mouldlist, "field 'mouldlist'");
        target.mouldlist = finder.castView(view, R.id.mouldlist, "field 'mouldlist'");
        view = finder.findRequiredView(source, R.id.customerrefresh, "field 'customerrefresh'");
        target.customerrefresh = finder.castView(view, R.id.customerrefresh, "field 'customerrefresh'");
        view = finder.findRequiredView(source, R.id.nomoretext, "field 'nomoretext'");
        target.nomoretext = finder.castView(view, R.id.nomoretext, "field 'nomoretext'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
        // The field is a plain View, so it is stored without a cast.
        target.emptyview = view;

    }

    @Override
    public void unbind(T target) {
        target.backImage = null;
        target.title = null;
        target.mouldlist = null;
        target.customerrefresh = null;
        target.nomoretext = null;
        target.emptyview = null;
    }


}
