/*
 * Connects the customer detail screen's views to the fields of an EditCustomerDetailAcitivty and
 * sends clicks on three of them to its click handler. bind looks up each view by id in the source,
 * casts it to the field's type and stores it on the target. unbind clears the same eleven fields
 * so the target stops holding the views. bind must run before the target uses any field, and
 * unbind only after it is done with them.
 */
package com.pelvimex.xdk.customer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.widget.CircleImageView;
import com.pelvimex.xdk.widget.PagerSlidingTabStrip;

public class EditCustomerDetailAcitivty$$ViewBinder<T extends EditCustomerDetailAcitivty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView fails with the quoted description when the id is
   * absent from the source, so a layout missing any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // quick double tap calls onViewClicked once; the clicked view is passed on so the handler can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customerpic, "field 'customerpic' and method 'onViewClicked'");
    target.customerpic = finder.castView(view, R.id.customerpic, "field 'customerpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customername, "field 'customername'");
    target.customername = finder.castView(view, R.id.customername, "field 'customername'");
    view = finder.findRequiredView(source, R.id.customersex, "field 'customersex'");
    target.customersex = finder.castView(view, R.id.customersex, "field 'customersex'");
    view = finder.findRequiredView(source, R.id.point1, "field 'point1'");
    target.point1 = finder.castView(view, R.id.point1, "field 'point1'");
    view = finder.findRequiredView(source, R.id.customerage, "field 'customerage'");
    target.customerage = finder.castView(view, R.id.customerage, "field 'customerage'");
    view = finder.findRequiredView(source, R.id.point2, "field 'point2'");
    target.point2 = finder.castView(view, R.id.point2, "field 'point2'");
    view = finder.findRequiredView(source, R.id.customervip, "field 'customervip'");
    target.customervip = finder.castView(view, R.id.customervip, "field 'customervip'");
    view = finder.findRequiredView(source, R.id.editlayout, "field 'editlayout' and method 'onViewClicked'");
    target.editlayout = finder.castView(view, R.id.editlayout, "field 'editlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  /**
   * Nulls every field that bind set so the views can be released while the target lives on; the
   * click listeners already attached to the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.customerpic = null;
    target.customername = null;
    target.customersex = null;
    target.point1 = null;
    target.customerage = null;
    target.point2 = null;
    target.customervip = null;
    target.editlayout = null;
    target.tabs = null;
    target.pager = null;
  }
}
