/*
 * Wires SendSmsActivity's six views into its fields. The back arrow, the commit button and the
 * right-hand title text each also get a debounced listener that forwards the tapped view to
 * onViewClicked, where the id decides the action. unbind nulls all six fields, so they are valid
 * only between bind and unbind.
 */
package com.pelvimex.xdk.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class SendSmsActivity$$ViewBinder<T extends SendSmsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and onViewClicked; the text appears only in the error
    // ButterKnife raises when the id is missing.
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
    // feedbackedit is the message input that both typing and the template event fill.
    view = finder.findRequiredView(source, R.id.feedbackedit, "field 'feedbackedit'");
    target.feedbackedit = finder.castView(view, R.id.feedbackedit, "field 'feedbackedit'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field nametext is bound to the layout id name, so renaming either side means changing
    // this lookup.
    view = finder.findRequiredView(source, R.id.name, "field 'nametext'");
    target.nametext = finder.castView(view, R.id.name, "field 'nametext'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the six fields set in bind.
    target.backImage = null;
    target.title = null;
    target.feedbackedit = null;
    target.commit = null;
    target.rightText = null;
    target.nametext = null;
  }
}
