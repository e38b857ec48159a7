/*
 * Binds CropImgActivity's views: it finds the crop view and the crop button in the source, stores
 * them in the activity's fields, and routes touch and click events to its handler methods. unbind
 * sets both fields back to null.
 */
package com.pelvimex.xdk.utils;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class CropImgActivity$$ViewBinder<T extends com.pelvimex.xdk.utils.CropImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.crop_view, "field 'cropView' and method 'onTouchCropView'");
    target.cropView = finder.castView(view, R.id.crop_view, "field 'cropView'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(View p0, MotionEvent p1) {
          return target.onTouchCropView(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.crop_fab, "method 'onCropClicked'");
    // The debouncing listener ignores a click that follows another too closely.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCropClicked();
        }
      });
    // The list holds just one view, the same crop_fab button that gets the click handler.
    target.buttons = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.crop_fab, "field 'buttons'"));
  }

  @Override
  public void unbind(T target) {
    target.cropView = null;
    target.buttons = null;
  }
}
