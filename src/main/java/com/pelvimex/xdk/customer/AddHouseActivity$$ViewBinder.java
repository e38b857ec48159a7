/*
 * Binds the views of the add-house screen to AddHouseActivity's fields and sends their clicks to
 * one handler. bind looks up each required view by id in the source, casts it into the matching
 * field of the target and, for the clickable views, attaches a listener that calls
 * target.onViewClicked. unbind sets the same fields back to null. bind has to run after the layout
 * exists in the source and before the activity reads any bound field; after unbind those fields
 * read as null.
 */
package com.pelvimex.xdk.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.widget.SpecialGridView;

/**
 * T is bounded by AddHouseActivity so the binder can write its package-visible fields directly,
 * with no reflection.
 */
public class AddHouseActivity$$ViewBinder<T extends AddHouseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not in the source, and castView throws when the view is
   * not of the field's type. Either way the message quotes the description string, so one missing
   * or mistyped view stops the whole bind at that field. Fields bound before the failure stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, because this one view is stored and
    // also given a click listener.
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    // A DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread. A quick double tap therefore reaches onViewClicked once, which keeps a screen from
    // opening twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this binder calls the same target method. onViewClicked tells the
        // sources apart by view.getId(), so a new clickable view also needs a case there.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // nameedit is clickable, so tapping it opens a picker instead of taking typed text.
    view = finder.findRequiredView(source, R.id.nameedit, "field 'nameedit' and method 'onViewClicked'");
    target.nameedit = finder.castView(view, R.id.nameedit, "field 'nameedit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.idedit, "field 'idedit'");
    target.idedit = finder.castView(view, R.id.idedit, "field 'idedit'");
    view = finder.findRequiredView(source, R.id.projectname, "field 'projectname'");
    target.projectname = finder.castView(view, R.id.projectname, "field 'projectname'");
    // The project, building, unit, floor and house rows each get a listener. The activity decides
    // from its own state whether a tap may open the next list.
    view = finder.findRequiredView(source, R.id.projectlayout, "field 'projectlayout' and method 'onViewClicked'");
    target.projectlayout = finder.castView(view, R.id.projectlayout, "field 'projectlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buildinglayout, "field 'buildinglayout' and method 'onViewClicked'");
    target.buildinglayout = finder.castView(view, R.id.buildinglayout, "field 'buildinglayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unitlayout, "field 'unitlayout' and method 'onViewClicked'");
    target.unitlayout = finder.castView(view, R.id.unitlayout, "field 'unitlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.floorlayout, "field 'floorlayout' and method 'onViewClicked'");
    target.floorlayout = finder.castView(view, R.id.floorlayout, "field 'floorlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.houselayout, "field 'houselayout' and method 'onViewClicked'");
    target.houselayout = finder.castView(view, R.id.houselayout, "field 'houselayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttext, "field 'buttext'");
    target.buttext = finder.castView(view, R.id.buttext, "field 'buttext'");
    // buylayout and buylayout2 are both clickable, while their text views buttext and buytext2
    // below are bound only as fields.
    view = finder.findRequiredView(source, R.id.buylayout, "field 'buylayout' and method 'onViewClicked'");
    target.buylayout = finder.castView(view, R.id.buylayout, "field 'buylayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.priceedit, "field 'priceedit'");
    target.priceedit = finder.castView(view, R.id.priceedit, "field 'priceedit'");
    view = finder.findRequiredView(source, R.id.timetext, "field 'timetext'");
    target.timetext = finder.castView(view, R.id.timetext, "field 'timetext'");
    // addpic gets a field and a listener. The activity hides this view after the first photo pick,
    // and later adds go through the grid.
    view = finder.findRequiredView(source, R.id.addpic, "field 'addpic' and method 'onViewClicked'");
    target.addpic = finder.castView(view, R.id.addpic, "field 'addpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buytext2, "field 'buytext2'");
    target.buytext2 = finder.castView(view, R.id.buytext2, "field 'buytext2'");
    view = finder.findRequiredView(source, R.id.buylayout2, "field 'buylayout2' and method 'onViewClicked'");
    target.buylayout2 = finder.castView(view, R.id.buylayout2, "field 'buylayout2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // buyline2 is declared as a plain View, so the found view is assigned with no cast.
    view = finder.findRequiredView(source, R.id.buyline2, "field 'buyline2'");
    target.buyline2 = view;
    view = finder.findRequiredView(source, R.id.buildingtext, "field 'buildingtext'");
    target.buildingtext = finder.castView(view, R.id.buildingtext, "field 'buildingtext'");
    view = finder.findRequiredView(source, R.id.uinttext, "field 'uinttext'");
    target.uinttext = finder.castView(view, R.id.uinttext, "field 'uinttext'");
    view = finder.findRequiredView(source, R.id.floortext, "field 'floortext'");
    target.floortext = finder.castView(view, R.id.floortext, "field 'floortext'");
    view = finder.findRequiredView(source, R.id.housetext, "field 'housetext'");
    target.housetext = finder.castView(view, R.id.housetext, "field 'housetext'");
    view = finder.findRequiredView(source, R.id.timelayout, "field 'timelayout' and method 'onViewClicked'");
    target.timelayout = finder.castView(view, R.id.timelayout, "field 'timelayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // housepic and addgrid are bound without listeners; the grid reports taps through its
    // adapter's callback, not through this binder.
    view = finder.findRequiredView(source, R.id.housepic, "field 'housepic'");
    target.housepic = finder.castView(view, R.id.housepic, "field 'housepic'");
    view = finder.findRequiredView(source, R.id.addgrid, "field 'addgrid'");
    target.addgrid = finder.castView(view, R.id.addgrid, "field 'addgrid'");
    view = finder.findRequiredView(source, R.id.contractNumedit, "field 'contractNumedit'");
    target.contractNumedit = finder.castView(view, R.id.contractNumedit, "field 'contractNumedit'");
    view = finder.findRequiredView(source, R.id.contractDatetext, "field 'contractDatetext'");
    target.contractDatetext = finder.castView(view, R.id.contractDatetext, "field 'contractDatetext'");
    // The contract date, pay type and gathering date rows open dialogs, so each needs a listener
    // besides its field.
    view = finder.findRequiredView(source, R.id.contractDatelayout, "field 'contractDatelayout' and method 'onViewClicked'");
    target.contractDatelayout = finder.castView(view, R.id.contractDatelayout, "field 'contractDatelayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.receiptNumedit, "field 'receiptNumedit'");
    target.receiptNumedit = finder.castView(view, R.id.receiptNumedit, "field 'receiptNumedit'");
    view = finder.findRequiredView(source, R.id.payTypetext, "field 'payTypetext'");
    target.payTypetext = finder.castView(view, R.id.payTypetext, "field 'payTypetext'");
    view = finder.findRequiredView(source, R.id.payTypelayout, "field 'payTypelayout' and method 'onViewClicked'");
    target.payTypelayout = finder.castView(view, R.id.payTypelayout, "field 'payTypelayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bankedit, "field 'bankedit'");
    target.bankedit = finder.castView(view, R.id.bankedit, "field 'bankedit'");
    view = finder.findRequiredView(source, R.id.payaccountedit, "field 'payaccountedit'");
    target.payaccountedit = finder.castView(view, R.id.payaccountedit, "field 'payaccountedit'");
    view = finder.findRequiredView(source, R.id.serialedit, "field 'serialedit'");
    target.serialedit = finder.castView(view, R.id.serialedit, "field 'serialedit'");
    view = finder.findRequiredView(source, R.id.gatheringDatetext, "field 'gatheringDatetext'");
    target.gatheringDatetext = finder.castView(view, R.id.gatheringDatetext, "field 'gatheringDatetext'");
    view = finder.findRequiredView(source, R.id.gatheringDatelayout, "field 'gatheringDatelayout' and method 'onViewClicked'");
    target.gatheringDatelayout = finder.castView(view, R.id.gatheringDatelayout, "field 'gatheringDatelayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // save has a listener but no field, which is why unbind below has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind clears every field that bind assigned, in the same order, so the activity keeps no view
   * references after it. The listeners set in bind stay on the views themselves. A field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.backImage = null;
    target.title = null;
    target.rightText = null;
    target.nameedit = null;
    target.idedit = null;
    target.projectname = null;
    target.projectlayout = null;
    target.buildinglayout = null;
    target.unitlayout = null;
    target.floorlayout = null;
    target.houselayout = null;
    target.buttext = null;
    target.buylayout = null;
    target.priceedit = null;
    target.timetext = null;
    target.addpic = null;
    target.buytext2 = null;
    target.buylayout2 = null;
    target.buyline2 = null;
    target.buildingtext = null;
    target.uinttext = null;
    target.floortext = null;
    target.housetext = null;
    target.timelayout = null;
    target.housepic = null;
    target.addgrid = null;
    target.contractNumedit = null;
    target.contractDatetext = null;
    target.contractDatelayout = null;
    target.receiptNumedit = null;
    target.payTypetext = null;
    target.payTypelayout = null;
    target.bankedit = null;
    target.payaccountedit = null;
    target.serialedit = null;
    target.gatheringDatetext = null;
    target.gatheringDatelayout = null;
  }
}
