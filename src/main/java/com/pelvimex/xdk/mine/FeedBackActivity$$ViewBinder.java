/*
 * Binds the feedback screen's back button, title, text field, submit button and character counter
 * to a FeedBackActivity, and clears them again on unbind. The back button and the submit button
 * both forward clicks, through a debouncing listener, to onViewClicked.
 */
package com.pelvimex.xdk.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing ID here makes the lookup fail with this description instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.feedbackedit, "field 'feedbackedit'");
    target.feedbackedit = finder.castView(view, R.id.feedbackedit, "field 'feedbackedit'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with ID feed_back_txt_count is stored under the field name feedCount.
    view = finder.findRequiredView(source, R.id.feed_back_txt_count, "field 'feedCount'");
    target.feedCount = finder.castView(view, R.id.feed_back_txt_count, "field 'feedCount'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.backImage = null;
    target.title = null;
    target.feedbackedit = null;
    target.commit = null;
    target.feedCount = null;
  }
}
