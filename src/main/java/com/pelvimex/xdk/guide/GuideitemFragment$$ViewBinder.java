/*
 * Binds GuideitemFragment's guideimg field: bind looks up the required view by id in the source
 * and casts it into the field, and unbind sets the field back to null.
 */
package com.pelvimex.xdk.guide;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pelvimex.xdk.R;

public class GuideitemFragment$$ViewBinder<T extends GuideitemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guideimg, "field 'guideimg'");
    target.guideimg = finder.castView(view, R.id.guideimg, "field 'guideimg'");
  }

  @Override public void unbind(T target) {
    target.guideimg = null;
  }
}
