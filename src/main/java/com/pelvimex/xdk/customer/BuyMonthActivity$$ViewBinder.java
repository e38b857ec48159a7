/*
 * Connects BuyMonthActivity's fields to the views in its layout and sends clicks on the back image
 * and the save button to onViewClicked. Each id is looked up with findRequiredView, which throws
 * when the view is missing, and then cast to the field's type. titleline and empty_view are stored
 * uncast, as plain Views. The save button gets only a listener and no field, so unbind clears six
 * fields and nothing for save.
 */
package com.pelvimex.xdk.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class BuyMonthActivity$$ViewBinder<T extends BuyMonthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both field and method because this view fills backImage and also gets
    // a debounced click listener.
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    // titleline is declared as a plain View, so the found view is stored without casting.
    target.titleline = view;
    view = finder.findRequiredView(source, R.id.buymonthlist, "field 'buymonthlist'");
    target.buymonthlist = finder.castView(view, R.id.buymonthlist, "field 'buymonthlist'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
    target.emptyview = view;
    // Only a listener is attached here; the activity keeps no reference to the save button.
    view = finder.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on their views; only the field references are dropped.
    target.backImage = null;
    target.title = null;
    target.rightText = null;
    target.titleline = null;
    target.buymonthlist = null;
    target.emptyview = null;
  }
}
