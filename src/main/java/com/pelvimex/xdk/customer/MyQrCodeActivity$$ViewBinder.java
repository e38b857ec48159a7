/*
 * Connects MyQrCodeActivity's four view fields to the views with matching ids in its layout.
 * Clicks on the back, save and share views all go to the activity's single onViewClicked handler,
 * and unbind clears the same four fields.
 */
package com.pelvimex.xdk.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class MyQrCodeActivity$$ViewBinder<T extends MyQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. findRequiredView fails with the quoted description when
    // an id is absent, so every id bound here must exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores clicks that arrive while an earlier one is still being
    // handled, so one quick double tap starts only one save or share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save_qrcode, "field 'saveQrcode' and method 'onViewClicked'");
    target.saveQrcode = finder.castView(view, R.id.save_qrcode, "field 'saveQrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_qrcode, "field 'shareQrcode' and method 'onViewClicked'");
    target.shareQrcode = finder.castView(view, R.id.share_qrcode, "field 'shareQrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qrcodeimg, "field 'qrcodeimg'");
    target.qrcodeimg = finder.castView(view, R.id.qrcodeimg, "field 'qrcodeimg'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields keeps the activity from holding these views after it is unbound.
    target.back = null;
    target.saveQrcode = null;
    target.shareQrcode = null;
    target.qrcodeimg = null;
  }
}
