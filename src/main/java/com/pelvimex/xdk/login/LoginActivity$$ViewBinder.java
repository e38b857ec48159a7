/*
 * Generated ButterKnife binder for LoginActivity. bind looks up the four views by id in the
 * source, casts them into the activity's fields, and attaches debounced click listeners to the two
 * buttons that forward to onViewClicked. unbind sets the same fields to null so the activity no
 * longer holds the views.
 */
package com.pelvimex.xdk.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so each of these ids
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.phoneedit, "field 'phoneedit'");
    target.phoneedit = finder.castView(view, R.id.phoneedit, "field 'phoneedit'");
    view = finder.findRequiredView(source, R.id.indentifyedit, "field 'indentifyedit'");
    target.indentifyedit = finder.castView(view, R.id.indentifyedit, "field 'indentifyedit'");
    view = finder.findRequiredView(source, R.id.getindentify, "field 'getindentify' and method 'onViewClicked'");
    target.getindentify = finder.castView(view, R.id.getindentify, "field 'getindentify'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession and passes only one
    // on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.phoneedit = null;
    target.indentifyedit = null;
    target.getindentify = null;
    target.login = null;
  }
}
