/*
 * Binds the four views HouseInfoFragment uses to its fields and clears them again. bind looks each
 * view up by id in the given source, fails if the layout lacks one, and casts it to the field's
 * type; unbind nulls the same fields so the fragment keeps no views after release.
 */
package com.pelvimex.xdk.customer;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvimex.xdk.R;

public class HouseInfoFragment$$ViewBinder<T extends HouseInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.houseinfolist, "field 'houseinfolist'");
        target.houseinfolist = finder.castView(view, R.id.houseinfolist, "field 'houseinfolist'");
        view = finder.findRequiredView(source, R.id.customerrefresh, "field 'customerrefresh'");
        target.customerrefresh = finder.castView(view, R.id.customerrefresh, "field 'customerrefresh'");
        view = finder.findRequiredView(source, R.id.nomoretext, "field 'nomoretext'");
        target.nomoretext = finder.castView(view, R.id.nomoretext, "field 'nomoretext'");
        // emptyview is declared as a plain View, so the found view is assigned without a cast.
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
        target.emptyview = view;
    }

    @Override
    public void unbind(T target) {
        target.houseinfolist = null;
        target.customerrefresh = null;
        target.nomoretext = null;
        target.emptyview = null;
    }
}
