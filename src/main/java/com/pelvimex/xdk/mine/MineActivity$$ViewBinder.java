/*
 * Binds the views of a MineActivity layout to the activity's fields and sends clicks on them to
 * its one onViewClicked method. bind looks up each id in the source and casts it into the matching
 * field of the target. For ten of the ids it also attaches a debouncing click listener that
 * forwards the clicked view. unbind sets the fifteen fields back to null. The binder keeps no
 * state of its own; the target is held only by the listeners it creates.
 */
package com.pelvimex.xdk.mine;

import android.view.View;

import com.pelvimex.xdk.R;

public class MineActivity$$ViewBinder<T extends com.pelvimex.xdk.mine.MineActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, which throws with the given description when an id
   * is missing. A missing view therefore stops the bind at that point instead of leaving a null
   * field behind.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.minepic, "field 'minepic' and method 'onViewClicked'");
    // castView casts the found view to the field's declared type, here CircleImageView.
    target.minepic = finder.castView(view, R.id.minepic, "field 'minepic'");
    // The local view still refers to minepic here, so this listener goes on the picture.
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // These five text fields get no listener, because their ids are not in the activity's @OnClick
    // list.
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
    view = finder.findRequiredView(source, R.id.earnlayout, "field 'earnlayout' and method 'onViewClicked'");
    target.earnlayout = finder.castView(view, R.id.earnlayout, "field 'earnlayout'");
    // Every layout listener calls the same onViewClicked, which tells the rows apart by view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customerphonelayout, "field 'customerphonelayout' and method 'onViewClicked'");
    target.customerphonelayout = finder.castView(view, R.id.customerphonelayout, "field 'customerphonelayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schedulelayout, "field 'schedulelayout' and method 'onViewClicked'");
    target.schedulelayout = finder.castView(view, R.id.schedulelayout, "field 'schedulelayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedbacklayout, "field 'feedbacklayout' and method 'onViewClicked'");
    target.feedbacklayout = finder.castView(view, R.id.feedbacklayout, "field 'feedbacklayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qr_codelayout, "field 'qrCodelayout' and method 'onViewClicked'");
    target.qrCodelayout = finder.castView(view, R.id.qr_codelayout, "field 'qrCodelayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clearlayout, "field 'clearlayout' and method 'onViewClicked'");
    target.clearlayout = finder.castView(view, R.id.clearlayout, "field 'clearlayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.updatelayout, "field 'updatelayout' and method 'onViewClicked'");
    target.updatelayout = finder.castView(view, R.id.updatelayout, "field 'updatelayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logoutlayout, "field 'logoutlayout' and method 'onViewClicked'");
    target.logoutlayout = finder.castView(view, R.id.logoutlayout, "field 'logoutlayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // clearsize is only a display field, and the cache dialog reads its text.
    view = finder.findRequiredView(source, R.id.clearsize, "field 'clearsize'");
    target.clearsize = finder.castView(view, R.id.clearsize, "field 'clearsize'");
    // back_image is looked up only for its click. It has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each field set in bind, so the activity stops holding its views. The click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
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
    target.clearsize = null;
  }
}
