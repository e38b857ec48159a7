/*
 * Wires MineFragment's layout views into its fields and routes taps on its menu rows. bind looks
 * up each required view by id in source, casts it to the field's type and stores it on target.
 * Eight of the rows also get a debounced click listener, and every one of those forwards to
 * target.onViewClicked, so a single method handles all menu taps. unbind nulls the same fourteen
 * fields so the fragment holds no views after its view is gone. bind has to run before any of
 * these fields is read.
 */
package com.pelvimex.xdk.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.widget.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view is only needed long enough to
    // cast it and, for some, to attach a listener.
    View view;
    // The quoted description is only used to name the field in the error ButterKnife raises when
    // the id is missing from the inflated layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.minepic, "field 'minepic'");
    target.minepic = finder.castView(view, R.id.minepic, "field 'minepic'");
    view = finder.findRequiredView(source, R.id.minename, "field 'minename'");
    target.minename = finder.castView(view, R.id.minename, "field 'minename'");
    view = finder.findRequiredView(source, R.id.mineposition, "field 'mineposition'");
    target.mineposition = finder.castView(view, R.id.mineposition, "field 'mineposition'");
    view = finder.findRequiredView(source, R.id.logindate, "field 'logindate'");
    target.logindate = finder.castView(view, R.id.logindate, "field 'logindate'");
    view = finder.findRequiredView(source, R.id.logintime, "field 'logintime'");
    target.logintime = finder.castView(view, R.id.logintime, "field 'logintime'");
    view = finder.findRequiredView(source, R.id.mineearn, "field 'mineearn'");
    target.mineearn = finder.castView(view, R.id.mineearn, "field 'mineearn'");
    // The description names both the field and onViewClicked because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.earnlayout, "field 'earnlayout' and method 'onViewClicked'");
    target.earnlayout = finder.castView(view, R.id.earnlayout, "field 'earnlayout'");
    // DebouncingOnClickListener drops a repeat click that arrives while a previous one is still
    // being handled, so a double tap opens only one screen or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view itself, so onViewClicked can tell the rows apart with getId().
        target.onViewClicked(p0);
      }
    });
    // Every clickable row uses the same pattern: required lookup, cast into the field, then a
    // listener that forwards to onViewClicked.
    view = finder.findRequiredView(source, R.id.customerphonelayout, "field 'customerphonelayout' and method 'onViewClicked'");
    target.customerphonelayout = finder.castView(view, R.id.customerphonelayout, "field 'customerphonelayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schedulelayout, "field 'schedulelayout' and method 'onViewClicked'");
    target.schedulelayout = finder.castView(view, R.id.schedulelayout, "field 'schedulelayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedbacklayout, "field 'feedbacklayout' and method 'onViewClicked'");
    target.feedbacklayout = finder.castView(view, R.id.feedbacklayout, "field 'feedbacklayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id is qr_codelayout but the field is qrCodelayout, so the description uses the
    // field name.
    view = finder.findRequiredView(source, R.id.qr_codelayout, "field 'qrCodelayout' and method 'onViewClicked'");
    target.qrCodelayout = finder.castView(view, R.id.qr_codelayout, "field 'qrCodelayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clearlayout, "field 'clearlayout' and method 'onViewClicked'");
    target.clearlayout = finder.castView(view, R.id.clearlayout, "field 'clearlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.updatelayout, "field 'updatelayout' and method 'onViewClicked'");
    target.updatelayout = finder.castView(view, R.id.updatelayout, "field 'updatelayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logoutlayout, "field 'logoutlayout' and method 'onViewClicked'");
    target.logoutlayout = finder.castView(view, R.id.logoutlayout, "field 'logoutlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set, so the fragment no longer holds these views once it
   * is unbound.
   */
  @Override
  public void unbind(T target) {
    target.minepic = null;
    target.minename = null;
    target.mineposition = null;
    target.logindate = null;
    target.logintime = null;
    target.mineearn = null;
    target.earnlayout = null;
    target.customerphonelayout = null;
    target.schedulelayout = null;
    target.feedbacklayout = null;
    target.qrCodelayout = null;
    target.clearlayout = null;
    target.updatelayout = null;
    target.logoutlayout = null;
  }
}
