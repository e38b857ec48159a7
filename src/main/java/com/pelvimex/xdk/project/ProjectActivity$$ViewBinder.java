/*
 * Connects the six views that ProjectActivity's annotated fields expect to the target activity:
 * bind looks up each view by its layout id in source through the finder, casts it to the field's
 * type and stores it, and unbind clears the same six fields. The back image also gets a click
 * listener that forwards to the target's onViewClicked.
 */
package com.pelvimex.xdk.project;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class ProjectActivity$$ViewBinder<T extends ProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    // The debouncing listener passes the clicked view on to onViewClicked, which then switches on
    // that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.projectlist, "field 'projectlist'");
    target.projectlist = finder.castView(view, R.id.projectlist, "field 'projectlist'");
    view = finder.findRequiredView(source, R.id.customerrefresh, "field 'customerrefresh'");
    target.customerrefresh = finder.castView(view, R.id.customerrefresh, "field 'customerrefresh'");
    view = finder.findRequiredView(source, R.id.nomoretext, "field 'nomoretext'");
    target.nomoretext = finder.castView(view, R.id.nomoretext, "field 'nomoretext'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
    // Stored without castView because the field is declared as a plain View.
    target.emptyview = view;
  }

  @Override public void unbind(T target) {
    target.backImage = null;
    target.title = null;
    target.projectlist = null;
    target.customerrefresh = null;
    target.nomoretext = null;
    target.emptyview = null;
  }
}
