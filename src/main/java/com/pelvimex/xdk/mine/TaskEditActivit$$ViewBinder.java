/*
 * Puts the schedule management screen's views into a TaskEditActivit. bind looks up six required
 * views by id from source and stores them in the target's fields. Clicks on the back image, the
 * right text and the delete layout all go to the target's single onViewClicked, which tells them
 * apart by view id. unbind nulls the same six fields.
 */
package com.pelvimex.xdk.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class TaskEditActivit$$ViewBinder<T extends TaskEditActivit> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tasklist, "field 'tasklist'");
    // castView casts to the field's declared type, here ListView, and fails with the description
    // if the layout holds a view of another type.
    target.tasklist = finder.castView(view, R.id.tasklist, "field 'tasklist'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The empty view is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
    target.emptyview = view;
  }

  @Override
  public void unbind(T target) {
    target.backImage = null;
    target.title = null;
    target.rightText = null;
    target.tasklist = null;
    target.delete = null;
    target.emptyview = null;
  }
}
