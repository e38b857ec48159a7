/*
 * Wires the views of EditProgressFragment's layout into the fragment's fields and routes their
 * clicks to its single onViewClicked handler. bind looks up each view by id from the given source,
 * casts it into the matching field and, for the seven clickable views, attaches a debouncing
 * listener that forwards the clicked view. unbind clears the same fourteen fields so the fragment
 * stops holding views after its layout is gone.
 */
package com.pelvimex.xdk.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class EditProgressFragment$$ViewBinder<T extends EditProgressFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is absent from source, and the description string
   * names the field and method for that error. The cast then checks the view against the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status4, "field 'status4' and method 'onViewClicked'");
    target.status4 = finder.castView(view, R.id.status4, "field 'status4'");
    // The debouncing base drops a click that arrives while an earlier one is still being handled,
    // so a fast double tap reaches onViewClicked once. The view passed on lets onViewClicked tell
    // the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.status3, "field 'status3' and method 'onViewClicked'");
    target.status3 = finder.castView(view, R.id.status3, "field 'status3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.status2, "field 'status2' and method 'onViewClicked'");
    target.status2 = finder.castView(view, R.id.status2, "field 'status2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.status1, "field 'status1' and method 'onViewClicked'");
    target.status1 = finder.castView(view, R.id.status1, "field 'status1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list views, edit fields and layouts bound without a listener are only read or updated by
    // the fragment's code.
    view = finder.findRequiredView(source, R.id.dailylistview, "field 'dailylistview'");
    target.dailylistview = finder.castView(view, R.id.dailylistview, "field 'dailylistview'");
    view = finder.findRequiredView(source, R.id.dailyexpand, "field 'dailyexpand' and method 'onViewClicked'");
    target.dailyexpand = finder.castView(view, R.id.dailyexpand, "field 'dailyexpand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.projectlistview, "field 'projectlistview'");
    target.projectlistview = finder.castView(view, R.id.projectlistview, "field 'projectlistview'");
    view = finder.findRequiredView(source, R.id.dailyedit, "field 'dailyedit'");
    target.dailyedit = finder.castView(view, R.id.dailyedit, "field 'dailyedit'");
    view = finder.findRequiredView(source, R.id.remarktext, "field 'remarktext'");
    target.remarktext = finder.castView(view, R.id.remarktext, "field 'remarktext'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addinterestlayout, "field 'addinterestlayout' and method 'onViewClicked'");
    target.addinterestlayout = finder.castView(view, R.id.addinterestlayout, "field 'addinterestlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remarklayout, "field 'remarklayout'");
    target.remarklayout = finder.castView(view, R.id.remarklayout, "field 'remarklayout'");
    view = finder.findRequiredView(source, R.id.dailylayout, "field 'dailylayout'");
    target.dailylayout = finder.castView(view, R.id.dailylayout, "field 'dailylayout'");
    view = finder.findRequiredView(source, R.id.expandimg, "field 'expandimg'");
    target.expandimg = finder.castView(view, R.id.expandimg, "field 'expandimg'");
  }

  /**
   * Nulls exactly the fields set in bind. The click listeners stay on the views, but the views
   * themselves are no longer reachable through the fragment.
   */
  @Override public void unbind(T target) {
    target.status4 = null;
    target.status3 = null;
    target.status2 = null;
    target.status1 = null;
    target.dailylistview = null;
    target.dailyexpand = null;
    target.projectlistview = null;
    target.dailyedit = null;
    target.remarktext = null;
    target.save = null;
    target.addinterestlayout = null;
    target.remarklayout = null;
    target.dailylayout = null;
    target.expandimg = null;
  }
}
