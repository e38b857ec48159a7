/*
 * Binds the main screen's header views, six clickable entry tiles and six container layouts to the
 * matching fields of a MainActivity, then detaches them again. bind looks up each view by resource
 * ID in the given source, casts it to the field's type and stores it on the target. Only the six
 * layoutN tiles get click listeners, and all six forward to the same onViewClicked method. unbind
 * clears every field bind set.
 */
package com.pelvimex.xdk.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step looks up one ID, stores it on the target and, for the tiles, attaches a listener;
   * the target's fields must accept the cast view types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error instead of returning null when the ID is missing, and
    // the quoted text names the field (and the method, if any) in that error.
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The same view serves as both field and click source, so the description names both for the
    // lookup error.
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout1' and method 'onViewClicked'");
    target.layout1 = finder.castView(view, R.id.layout1, "field 'layout1'");
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2' and method 'onViewClicked'");
    target.layout2 = finder.castView(view, R.id.layout2, "field 'layout2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout3, "field 'layout3' and method 'onViewClicked'");
    target.layout3 = finder.castView(view, R.id.layout3, "field 'layout3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout4, "field 'layout4' and method 'onViewClicked'");
    target.layout4 = finder.castView(view, R.id.layout4, "field 'layout4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout5, "field 'layout5' and method 'onViewClicked'");
    target.layout5 = finder.castView(view, R.id.layout5, "field 'layout5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout6, "field 'layout6' and method 'onViewClicked'");
    target.layout6 = finder.castView(view, R.id.layout6, "field 'layout6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The menulayout containers get no listener; MainActivity only resizes them.
    view = finder.findRequiredView(source, R.id.menulayout1, "field 'menulayout1'");
    target.menulayout1 = finder.castView(view, R.id.menulayout1, "field 'menulayout1'");
    view = finder.findRequiredView(source, R.id.menulayout2, "field 'menulayout2'");
    target.menulayout2 = finder.castView(view, R.id.menulayout2, "field 'menulayout2'");
    view = finder.findRequiredView(source, R.id.menulayout3, "field 'menulayout3'");
    target.menulayout3 = finder.castView(view, R.id.menulayout3, "field 'menulayout3'");
    view = finder.findRequiredView(source, R.id.menulayout4, "field 'menulayout4'");
    target.menulayout4 = finder.castView(view, R.id.menulayout4, "field 'menulayout4'");
    view = finder.findRequiredView(source, R.id.menulayout5, "field 'menulayout5'");
    target.menulayout5 = finder.castView(view, R.id.menulayout5, "field 'menulayout5'");
    view = finder.findRequiredView(source, R.id.menulayout6, "field 'menulayout6'");
    target.menulayout6 = finder.castView(view, R.id.menulayout6, "field 'menulayout6'");
  }

  /**
   * Clears all fourteen view fields so the target stops holding its views; the listeners attached
   * in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.backImage = null;
    target.title = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.layout6 = null;
    target.menulayout1 = null;
    target.menulayout2 = null;
    target.menulayout3 = null;
    target.menulayout4 = null;
    target.menulayout5 = null;
    target.menulayout6 = null;
  }
}
