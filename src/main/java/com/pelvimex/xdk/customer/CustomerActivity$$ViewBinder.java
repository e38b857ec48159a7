/*
 * Binds the views of a CustomerActivity layout to its fields and routes clicks on six of them to
 * its onViewClicked method. bind looks up each view by id in the source, casts it to the field's
 * type and assigns it, attaching a debouncing click listener where the activity declares one.
 * unbind later clears all sixteen fields. Both methods write the fields directly, so those fields
 * must be accessible from this package.
 */
package com.pelvimex.xdk.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

/**
 * T is the activity type, or a subclass of it, whose fields get assigned; every click listener
 * created below captures the same target.
 */
public class CustomerActivity$$ViewBinder<T extends CustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and the quoted text names the
    // field and method in that error. castView reports the field name if the view's class does not
    // match the field's type.
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been handled. Each accepted click goes to doClick, which passes the clicked view
    // on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener, such as this title, are only looked up, cast and assigned.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button2, "field 'button2' and method 'onViewClicked'");
    target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.filter, "field 'filter' and method 'onViewClicked'");
    target.filter = finder.castView(view, R.id.filter, "field 'filter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchlayout, "field 'searchlayout'");
    target.searchlayout = finder.castView(view, R.id.searchlayout, "field 'searchlayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    // The four filter grids are bound here, but the activity gives them their adapters and item
    // listeners later, from its own code.
    view = finder.findRequiredView(source, R.id.projectgrid, "field 'projectgrid'");
    target.projectgrid = finder.castView(view, R.id.projectgrid, "field 'projectgrid'");
    view = finder.findRequiredView(source, R.id.sexgrid, "field 'sexgrid'");
    target.sexgrid = finder.castView(view, R.id.sexgrid, "field 'sexgrid'");
    view = finder.findRequiredView(source, R.id.agegrid, "field 'agegrid'");
    target.agegrid = finder.castView(view, R.id.agegrid, "field 'agegrid'");
    view = finder.findRequiredView(source, R.id.levelgrid, "field 'levelgrid'");
    target.levelgrid = finder.castView(view, R.id.levelgrid, "field 'levelgrid'");
    view = finder.findRequiredView(source, R.id.okbtn, "field 'okbtn' and method 'onViewClicked'");
    target.okbtn = finder.castView(view, R.id.okbtn, "field 'okbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancelbtn, "field 'cancelbtn' and method 'onViewClicked'");
    target.cancelbtn = finder.castView(view, R.id.cancelbtn, "field 'cancelbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filtermenu, "field 'filtermenu'");
    target.filtermenu = finder.castView(view, R.id.filtermenu, "field 'filtermenu'");
    view = finder.findRequiredView(source, R.id.id_menu, "field 'idMenu'");
    target.idMenu = finder.castView(view, R.id.id_menu, "field 'idMenu'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay attached to the views,
    // and any later access to these fields through the target sees null.
    target.backImage = null;
    target.title = null;
    target.button = null;
    target.button2 = null;
    target.tabs = null;
    target.filter = null;
    target.searchlayout = null;
    target.pager = null;
    target.projectgrid = null;
    target.sexgrid = null;
    target.agegrid = null;
    target.levelgrid = null;
    target.okbtn = null;
    target.cancelbtn = null;
    target.filtermenu = null;
    target.idMenu = null;
  }
}
