/*
 * Binds a DealHistoryFragment's list, refresh view, no-more text and empty view by id. bind finds
 * and casts each view, and unbind nulls the same four fields. This screen has no click binding.
 */
package com.pelvimex.xdk.customer;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvimex.xdk.R;

public class DealHistoryFragment$$ViewBinder<T extends DealHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deallist, "field 'deallist'");
    target.deallist = finder.castView(view, R.id.deallist, "field 'deallist'");
    view = finder.findRequiredView(source, R.id.customerrefresh, "field 'customerrefresh'");
    target.customerrefresh = finder.castView(view, R.id.customerrefresh, "field 'customerrefresh'");
    view = finder.findRequiredView(source, R.id.nomoretext, "field 'nomoretext'");
    target.nomoretext = finder.castView(view, R.id.nomoretext, "field 'nomoretext'");
    // The empty view is kept as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
    target.emptyview = view;
  }

  @Override
  public void unbind(T target) {
    target.deallist = null;
    target.customerrefresh = null;
    target.nomoretext = null;
    target.emptyview = null;
  }
}
