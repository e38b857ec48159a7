/*
 * Connects AddProjectActivity's fields to the views in its layout and sends clicks on the back
 * image and the add-project row to onViewClicked. bind looks up each id with findRequiredView,
 * which throws when the id is not in the layout and puts the quoted description in the message. It
 * then casts the view to the field's declared type. unbind sets the same seven fields back to
 * null, so bind has to run before the activity reads any of them.
 */
package com.pelvimex.xdk.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andview.refreshview.XRefreshView;
import com.pelvimex.xdk.R;

public class AddProjectActivity$$ViewBinder<T extends AddProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, because this one view fills the
    // field and also gets a listener.
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener ignores rapid repeat taps, so a double tap on back gives one
        // onViewClicked call.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.projectlist, "field 'projectlist'");
    target.projectlist = finder.castView(view, R.id.projectlist, "field 'projectlist'");
    view = finder.findRequiredView(source, R.id.addproject, "field 'addproject' and method 'onViewClicked'");
    // The add row gets the same onViewClicked listener as the back image, and the activity tells
    // the two apart by view id.
    target.addproject = finder.castView(view, R.id.addproject, "field 'addproject'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customerrefresh, "field 'customerrefresh'");
    target.customerrefresh = finder.castView(view, R.id.customerrefresh, "field 'customerrefresh'");
    view = finder.findRequiredView(source, R.id.nomoretext, "field 'nomoretext'");
    target.nomoretext = finder.castView(view, R.id.nomoretext, "field 'nomoretext'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
    // empty_view is stored without a cast because the field is declared as a plain View.
    target.emptyview = view;
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on their views.
    target.backImage = null;
    target.title = null;
    target.projectlist = null;
    target.addproject = null;
    target.customerrefresh = null;
    target.nomoretext = null;
    target.emptyview = null;
  }
}
