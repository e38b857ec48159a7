/*
 * Connects ProgressFragment's twelve view fields to the views with matching ids in the fragment's
 * layout, and clears them again in unbind. Only the daily-log expand row gets a click listener,
 * which forwards to the fragment's onViewClicked.
 */
package com.pelvimex.xdk.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.widget.SpecialListView;

public class ProgressFragment$$ViewBinder<T extends ProgressFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup reuses one local. findRequiredView fails with the quoted description if an id is
    // missing, and castView fails the same way when the view is not of the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The four step labels are bound from the last step to the first. The order does not matter,
    // since each binding is independent.
    view = finder.findRequiredView(source, R.id.status4, "field 'status4'");
    target.status4 = finder.castView(view, R.id.status4, "field 'status4'");
    view = finder.findRequiredView(source, R.id.status3, "field 'status3'");
    target.status3 = finder.castView(view, R.id.status3, "field 'status3'");
    view = finder.findRequiredView(source, R.id.status2, "field 'status2'");
    target.status2 = finder.castView(view, R.id.status2, "field 'status2'");
    view = finder.findRequiredView(source, R.id.status1, "field 'status1'");
    target.status1 = finder.castView(view, R.id.status1, "field 'status1'");
    view = finder.findRequiredView(source, R.id.dailylistview, "field 'dailylistview'");
    target.dailylistview = finder.castView(view, R.id.dailylistview, "field 'dailylistview'");
    view = finder.findRequiredView(source, R.id.dailyexpand, "field 'dailyexpand' and method 'onViewClicked'");
    target.dailyexpand = finder.castView(view, R.id.dailyexpand, "field 'dailyexpand'");
    // The debouncing listener ignores clicks that arrive while an earlier one is still being
    // handled, so a fast double tap toggles the log only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remarktext, "field 'remarktext'");
    target.remarktext = finder.castView(view, R.id.remarktext, "field 'remarktext'");
    view = finder.findRequiredView(source, R.id.projectlistview, "field 'projectlistview'");
    target.projectlistview = finder.castView(view, R.id.projectlistview, "field 'projectlistview'");
    view = finder.findRequiredView(source, R.id.dailylayout, "field 'dailylayout'");
    target.dailylayout = finder.castView(view, R.id.dailylayout, "field 'dailylayout'");
    view = finder.findRequiredView(source, R.id.remarklayout, "field 'remarklayout'");
    target.remarklayout = finder.castView(view, R.id.remarklayout, "field 'remarklayout'");
    view = finder.findRequiredView(source, R.id.expandimg, "field 'expandimg'");
    target.expandimg = finder.castView(view, R.id.expandimg, "field 'expandimg'");
  }

  @Override
  public void unbind(T target) {
    // Runs from the fragment's onDestroyView through ButterKnife.unbind. After that, every bound
    // field is null, and code that touches these views would meet null.
    target.scrollView = null;
    target.status4 = null;
    target.status3 = null;
    target.status2 = null;
    target.status1 = null;
    target.dailylistview = null;
    target.dailyexpand = null;
    target.remarktext = null;
    target.projectlistview = null;
    target.dailylayout = null;
    target.remarklayout = null;
    target.expandimg = null;
  }
}
