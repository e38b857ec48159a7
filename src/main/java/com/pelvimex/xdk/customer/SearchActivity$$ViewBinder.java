/*
 * Connects SearchActivity's layout views to its fields and its click handler, as the Butter Knife
 * binder for that screen. bind looks up each id in the source hierarchy, casts the view to the
 * field's declared type and stores it on the target. The back button, the search icon and the
 * clear-history text also get click listeners that all forward to onViewClicked, which tells them
 * apart by view id. unbind nulls the same twelve fields, so the screen's views are not held after
 * release.
 */
package com.pelvimex.xdk.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the bound hierarchy,
    // so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    // The debouncing listener suppresses a rapid repeat tap, so one tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are bound without listeners; only the three ids named with
    // 'onViewClicked' in their description get one.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.searchedit, "field 'searchedit'");
    target.searchedit = finder.castView(view, R.id.searchedit, "field 'searchedit'");
    view = finder.findRequiredView(source, R.id.search_img, "field 'searchImg' and method 'onViewClicked'");
    target.searchImg = finder.castView(view, R.id.search_img, "field 'searchImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchlayout, "field 'searchlayout'");
    target.searchlayout = finder.castView(view, R.id.searchlayout, "field 'searchlayout'");
    view = finder.findRequiredView(source, R.id.historylist, "field 'historylistview'");
    target.historylistview = finder.castView(view, R.id.historylist, "field 'historylistview'");
    view = finder.findRequiredView(source, R.id.deletehistory, "field 'deletehistory' and method 'onViewClicked'");
    target.deletehistory = finder.castView(view, R.id.deletehistory, "field 'deletehistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.historylayout, "field 'historylayout'");
    target.historylayout = finder.castView(view, R.id.historylayout, "field 'historylayout'");
    view = finder.findRequiredView(source, R.id.customerlistview, "field 'customerlistview'");
    target.customerlistview = finder.castView(view, R.id.customerlistview, "field 'customerlistview'");
    view = finder.findRequiredView(source, R.id.customerrefresh, "field 'customerrefresh'");
    target.customerrefresh = finder.castView(view, R.id.customerrefresh, "field 'customerrefresh'");
    view = finder.findRequiredView(source, R.id.nomoretext, "field 'nomoretext'");
    target.nomoretext = finder.castView(view, R.id.nomoretext, "field 'nomoretext'");
    // No cast is needed here because the field's type is a plain View.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
    target.emptyview = view;
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here; a field added to bind must also be cleared here.
    target.backImage = null;
    target.title = null;
    target.searchedit = null;
    target.searchImg = null;
    target.searchlayout = null;
    target.historylistview = null;
    target.deletehistory = null;
    target.historylayout = null;
    target.customerlistview = null;
    target.customerrefresh = null;
    target.nomoretext = null;
    target.emptyview = null;
  }
}
