/*
 * Wires HouseInfoActivity's seven view fields to the views with matching ids in the given source,
 * and clears them again on unbind. bind looks up each id with findRequiredView, whose description
 * string names the field in the error raised when that view is absent. It then casts the view to
 * the field's type and, for the back image and the right-hand text, attaches a debouncing click
 * listener that forwards to onViewClicked. unbind sets every field back to null, so the activity
 * may only touch these views between bind and unbind.
 */
package com.pelvimex.xdk.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class HouseInfoActivity$$ViewBinder<T extends HouseInfoActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target,
                     Object source) {

        // One local is reused for every lookup; each listener is handed the clicked view itself,
        // so the reuse does not mix up which view a click came from.
        View view;
        view = (View) finder
                .findRequiredView(source, R.id.back_image,
                        "field 'backImage' and method 'onViewClicked'");
        target.backImage = finder.castView(view,
                R.id.back_image, "field 'backImage'");
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // dispatched, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder
                .findRequiredView(source, R.id.title,
                        "field 'title'");
        target.title = finder.castView(view, R.id.title,
                "field 'title'");
        view = (View) finder
                .findRequiredView(source, R.id.right_text,
                        "field 'rightText' and method 'onViewClicked'");
        target.rightText = finder.castView(view,
                R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source,
                R.id.houseinfolist, "field 'houseinfolist'");
        target.houseinfolist = finder.castView(view,
                R.id.houseinfolist, "field 'houseinfolist'");
        view = (View) finder.findRequiredView(source,
                R.id.customerrefresh, "field 'customerrefresh'");
        target.customerrefresh = finder.castView(view,
                R.id.customerrefresh, "field 'customerrefresh'");
        view = (View) finder.findRequiredView(source,
                R.id.nomoretext, "field 'nomoretext'");
        target.nomoretext = finder.castView(view,
                R.id.nomoretext, "field 'nomoretext'");
        view = (View) finder.findRequiredView(source,
                R.id.empty_view, "field 'emptyview'");
        // The field is declared as a plain View, so it is assigned without castView.
        target.emptyview = view;
    }

    @Override
    public void unbind(T target) {
        target.backImage = null;
        target.title = null;
        target.rightText = null;
        target.houseinfolist = null;
        target.customerrefresh = null;
        target.nomoretext = null;
        target.emptyview = null;
    }
}
