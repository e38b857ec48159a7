/*
 * Looks up each required view of HouseInfoDetailActivity and stores it in the matching field,
 * attaches the back button's click handler, and later clears all those fields again. bind must run
 * after the activity's layout is inflated, because every lookup is required and fails if its id is
 * absent. unbind is the reverse step and nulls each field that bind set, so the activity stops
 * holding the view tree. The set of ids here has to match the @Bind fields and the @OnClick method
 * declared on the activity.
 */
package com.pelvimex.xdk.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

/**
 * The type bound T lets the same binder serve HouseInfoDetailActivity or any subclass of it,
 * writing fields through the subclass instance.
 */
public class HouseInfoDetailActivity$$ViewBinder<T extends HouseInfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each pair of statements reads from the view found
    // just above it.
    View view;
    // findRequiredView throws instead of returning null when the id is missing from source, and
    // the quoted text names the field and method in that error message. The back image's
    // description lists both a field and a method because the same view feeds the field and the
    // click listener below.
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    // castView converts the found View to the field's declared type, and a type mismatch surfaces
    // as an error that mentions 'backImage'.
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    // DebouncingOnClickListener debounces rapid repeat taps, so a quick double tap on the back
    // image reaches onViewClicked once. The target reference is captured final so the listener can
    // call it after bind returns.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the activity's switch on getId() sees
        // R.id.back_image.
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups follow one pattern: find the required view, then cast it to the
    // field's type and assign it. No other view gets a listener here.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // No castView step is needed here, because titleline is declared as plain View and the found
    // view is assigned directly. buyline2 below works the same way.
    view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    target.titleline = view;
    view = finder.findRequiredView(source, R.id.nameedit, "field 'nameedit'");
    target.nameedit = finder.castView(view, R.id.nameedit, "field 'nameedit'");
    view = finder.findRequiredView(source, R.id.idedit, "field 'idedit'");
    target.idedit = finder.castView(view, R.id.idedit, "field 'idedit'");
    view = finder.findRequiredView(source, R.id.projectname, "field 'projectname'");
    target.projectname = finder.castView(view, R.id.projectname, "field 'projectname'");
    view = finder.findRequiredView(source, R.id.projectlayout, "field 'projectlayout'");
    target.projectlayout = finder.castView(view, R.id.projectlayout, "field 'projectlayout'");
    view = finder.findRequiredView(source, R.id.buildingtext, "field 'buildingtext'");
    target.buildingtext = finder.castView(view, R.id.buildingtext, "field 'buildingtext'");
    view = finder.findRequiredView(source, R.id.buttext, "field 'buttext'");
    target.buttext = finder.castView(view, R.id.buttext, "field 'buttext'");
    view = finder.findRequiredView(source, R.id.buylayout, "field 'buylayout'");
    target.buylayout = finder.castView(view, R.id.buylayout, "field 'buylayout'");
    view = finder.findRequiredView(source, R.id.buytext2, "field 'buytext2'");
    target.buytext2 = finder.castView(view, R.id.buytext2, "field 'buytext2'");
    view = finder.findRequiredView(source, R.id.buylayout2, "field 'buylayout2'");
    target.buylayout2 = finder.castView(view, R.id.buylayout2, "field 'buylayout2'");
    view = finder.findRequiredView(source, R.id.buyline2, "field 'buyline2'");
    target.buyline2 = view;
    view = finder.findRequiredView(source, R.id.priceedit, "field 'priceedit'");
    target.priceedit = finder.castView(view, R.id.priceedit, "field 'priceedit'");
    view = finder.findRequiredView(source, R.id.timetext, "field 'timetext'");
    target.timetext = finder.castView(view, R.id.timetext, "field 'timetext'");
    view = finder.findRequiredView(source, R.id.timelayout, "field 'timelayout'");
    target.timelayout = finder.castView(view, R.id.timelayout, "field 'timelayout'");
    // addgrid is cast to SpecialGridView, so the layout must use that class for this id or the
    // cast fails during bind.
    view = finder.findRequiredView(source, R.id.addgrid, "field 'addgrid'");
    target.addgrid = finder.castView(view, R.id.addgrid, "field 'addgrid'");
    view = finder.findRequiredView(source, R.id.uinttext, "field 'uinttext'");
    target.uinttext = finder.castView(view, R.id.uinttext, "field 'uinttext'");
    view = finder.findRequiredView(source, R.id.floortext, "field 'floortext'");
    target.floortext = finder.castView(view, R.id.floortext, "field 'floortext'");
    view = finder.findRequiredView(source, R.id.housetext, "field 'housetext'");
    target.housetext = finder.castView(view, R.id.housetext, "field 'housetext'");
    view = finder.findRequiredView(source, R.id.contractNumedit, "field 'contractNumedit'");
    target.contractNumedit = finder.castView(view, R.id.contractNumedit, "field 'contractNumedit'");
    view = finder.findRequiredView(source, R.id.contractDatetext, "field 'contractDatetext'");
    target.contractDatetext = finder.castView(view, R.id.contractDatetext, "field 'contractDatetext'");
    view = finder.findRequiredView(source, R.id.receiptNumedit, "field 'receiptNumedit'");
    target.receiptNumedit = finder.castView(view, R.id.receiptNumedit, "field 'receiptNumedit'");
    view = finder.findRequiredView(source, R.id.payTypetext, "field 'payTypetext'");
    target.payTypetext = finder.castView(view, R.id.payTypetext, "field 'payTypetext'");
    view = finder.findRequiredView(source, R.id.bankedit, "field 'bankedit'");
    target.bankedit = finder.castView(view, R.id.bankedit, "field 'bankedit'");
    view = finder.findRequiredView(source, R.id.payaccountedit, "field 'payaccountedit'");
    target.payaccountedit = finder.castView(view, R.id.payaccountedit, "field 'payaccountedit'");
    view = finder.findRequiredView(source, R.id.serialedit, "field 'serialedit'");
    target.serialedit = finder.castView(view, R.id.serialedit, "field 'serialedit'");
    view = finder.findRequiredView(source, R.id.gatheringDatetext, "field 'gatheringDatetext'");
    target.gatheringDatetext = finder.castView(view, R.id.gatheringDatetext, "field 'gatheringDatetext'");
    // gridlayout is looked up last and must be a RelativeLayout; after this line every field the
    // activity reads in comfirmData has been set.
    view = finder.findRequiredView(source, R.id.gridlayout, "field 'gridlayout'");
    target.gridlayout = finder.castView(view, R.id.gridlayout, "field 'gridlayout'");
  }

  /**
   * Releases the references taken in bind, in the same order, so the activity stops pointing at
   * the destroyed views. Any field used after this call is null.
   */
  @Override
  public void unbind(T target) {
    // The back image's click listener is not removed here. Only the field reference is cleared.
    target.backImage = null;
    target.title = null;
    target.button = null;
    target.rightText = null;
    target.titleline = null;
    target.nameedit = null;
    target.idedit = null;
    target.projectname = null;
    target.projectlayout = null;
    target.buildingtext = null;
    target.buttext = null;
    target.buylayout = null;
    target.buytext2 = null;
    target.buylayout2 = null;
    target.buyline2 = null;
    target.priceedit = null;
    target.timetext = null;
    target.timelayout = null;
    target.addgrid = null;
    target.uinttext = null;
    target.floortext = null;
    target.housetext = null;
    target.contractNumedit = null;
    target.contractDatetext = null;
    target.receiptNumedit = null;
    target.payTypetext = null;
    target.bankedit = null;
    target.payaccountedit = null;
    target.serialedit = null;
    target.gatheringDatetext = null;
    target.gridlayout = null;
  }
}
