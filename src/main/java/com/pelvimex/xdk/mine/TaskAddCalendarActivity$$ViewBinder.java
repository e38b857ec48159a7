/*
 * Puts the calendar screen's views into a TaskAddCalendarActivity. bind looks up four required
 * views by id from source and stores them in the target's fields. Clicks on the back image and on
 * the right text both go to the target's onViewClicked. unbind clears the same four fields.
 */
package com.pelvimex.xdk.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.widget.calendar.DayPickerView;

public class TaskAddCalendarActivity$$ViewBinder<T extends TaskAddCalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field and method in that failure.
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    // The debouncing listener drops a second tap that comes before the first one is handled, so a
    // quick double tap runs onViewClicked only once.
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
    view = finder.findRequiredView(source, R.id.daypickerview, "field 'daypickerview'");
    target.daypickerview = finder.castView(view, R.id.daypickerview, "field 'daypickerview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the activity no longer holds the views.
    target.backImage = null;
    target.title = null;
    target.rightText = null;
    target.daypickerview = null;
  }
}
