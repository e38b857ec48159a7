/*
 * Binds a DealHistoryActivity to its views: bind finds each id in the source, casts it to the
 * field's type and stores it on the target, and unbind nulls the same six fields. The back image
 * also gets a click listener that forwards to onViewClicked, so bind must run before the activity
 * touches any of these fields.
 */
package com.pelvimex.xdk.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class DealHistoryActivity$$ViewBinder<T extends DealHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the view tree, so
    // every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    // A second click that arrives while the first is still being dispatched is dropped, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.deallist, "field 'deallist'");
    target.deallist = finder.castView(view, R.id.deallist, "field 'deallist'");
    view = finder.findRequiredView(source, R.id.customerrefresh, "field 'customerrefresh'");
    target.customerrefresh = finder.castView(view, R.id.customerrefresh, "field 'customerrefresh'");
    view = finder.findRequiredView(source, R.id.nomoretext, "field 'nomoretext'");
    target.nomoretext = finder.castView(view, R.id.nomoretext, "field 'nomoretext'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
    // The empty view is stored as a plain View, so no cast is needed.
    target.emptyview = view;
  }

  @Override
  public void unbind(T target) {
    target.backImage = null;
    target.title = null;
    target.deallist = null;
    target.customerrefresh = null;
    target.nomoretext = null;
    target.emptyview = null;
  }
}
