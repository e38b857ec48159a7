/*
 * Butter Knife binder that finds the back button, title, list and empty-state views in the source
 * and stores them in the activity's fields. It also sends debounced back-button clicks to
 * onViewClicked. unbind clears those same four fields so the activity stops holding its views.
 */
package com.pelvimex.xdk.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class CustomerListActivity$$ViewBinder<T extends CustomerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls onViewClicked once
    // rather than finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
    // emptyview is declared as a plain View, so the found view is stored without castView.
    target.emptyview = view;
  }

  @Override public void unbind(T target) {
    target.backImage = null;
    target.title = null;
    target.rv = null;
    target.emptyview = null;
  }
}
