/*
 * Fills the four view fields of a CustomerListFragment from its layout and sets them back to null
 * on unbind, so bind must run before the fragment reads any of them.
 */
package com.pelvimex.xdk.customer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.pelvimex.xdk.R;

public class CustomerListFragment$$ViewBinder<T extends CustomerListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and then cast to the type of its field. The quoted text
   * names the field in the error raised when a required view is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customerlistview, "field 'customerlistview'");
    target.customerlistview = finder.castView(view, R.id.customerlistview, "field 'customerlistview'");
    view = finder.findRequiredView(source, R.id.customerrefresh, "field 'customerrefresh'");
    target.customerrefresh = finder.castView(view, R.id.customerrefresh, "field 'customerrefresh'");
    view = finder.findRequiredView(source, R.id.nomoretext, "field 'nomoretext'");
    target.nomoretext = finder.castView(view, R.id.nomoretext, "field 'nomoretext'");
    // emptyview is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
    target.emptyview = view;
  }

  /**
   * After this, the fragment's emptyview null checks see null and skip the view.
   */
  @Override public void unbind(T target) {
    target.customerlistview = null;
    target.customerrefresh = null;
    target.nomoretext = null;
    target.emptyview = null;
  }
}
