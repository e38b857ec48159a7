/*
 * Connects CustomerInfoActivity's annotated fields and its single click handler to the inflated
 * layout, in the form ButterKnife's runtime binding expects. bind resolves each of twenty view ids
 * against the source, casts each view into the matching field on the target, and gives nine of
 * them a listener that forwards to onViewClicked. unbind sets the same twenty fields back to null
 * so the activity stops holding the views.
 */
package com.pelvimex.xdk.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

/**
 * Generic over T so the same binder serves the activity or a subclass; it writes the
 * package-private fields directly because it sits in the same package.
 */
public class CustomerInfoActivity$$ViewBinder<T extends CustomerInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target and receives the clicked
    // view as p0, so reassigning this local later does not affect earlier listeners.
    View view;
    // findRequiredView throws if the id is absent from the source and puts the description string
    // in the message, so a layout missing any of these ids fails at bind time rather than on later
    // use.
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    // castView converts the found view to the field's declared type, here ImageView; an element of
    // another type fails here with the field named in the error.
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    // DebouncingOnClickListener filters out clicks that arrive in quick succession before calling
    // doClick, so the shared handler sees one call per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners route to the same method, which tells them apart by the id of p0, so
        // the clicked view itself must be passed through.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.nametext, "field 'nametext'");
    target.nametext = finder.castView(view, R.id.nametext, "field 'nametext'");
    view = finder.findRequiredView(source, R.id.phonetext, "field 'phonetext'");
    target.phonetext = finder.castView(view, R.id.phonetext, "field 'phonetext'");
    view = finder.findRequiredView(source, R.id.leveltext, "field 'leveltext'");
    target.leveltext = finder.castView(view, R.id.leveltext, "field 'leveltext'");
    view = finder.findRequiredView(source, R.id.familytext, "field 'familytext'");
    target.familytext = finder.castView(view, R.id.familytext, "field 'familytext'");
    view = finder.findRequiredView(source, R.id.earntext, "field 'earntext'");
    target.earntext = finder.castView(view, R.id.earntext, "field 'earntext'");
    view = finder.findRequiredView(source, R.id.sextext, "field 'sextext'");
    target.sextext = finder.castView(view, R.id.sextext, "field 'sextext'");
    view = finder.findRequiredView(source, R.id.agetext, "field 'agetext'");
    target.agetext = finder.castView(view, R.id.agetext, "field 'agetext'");
    view = finder.findRequiredView(source, R.id.cartext, "field 'cartext'");
    target.cartext = finder.castView(view, R.id.cartext, "field 'cartext'");
    view = finder.findRequiredView(source, R.id.interestprojecttext, "field 'interestprojecttext'");
    target.interestprojecttext = finder.castView(view, R.id.interestprojecttext, "field 'interestprojecttext'");
    // The generic castView infers its result type from the field being assigned, so the custom
    // list view binds the same way as the text views.
    view = finder.findRequiredView(source, R.id.interestprojectlist, "field 'interestprojectlist'");
    target.interestprojectlist = finder.castView(view, R.id.interestprojectlist, "field 'interestprojectlist'");
    // From here on, every view is both a field and a click source, matching the id list on the
    // activity's @OnClick annotation.
    view = finder.findRequiredView(source, R.id.expand, "field 'expand' and method 'onViewClicked'");
    target.expand = finder.castView(view, R.id.expand, "field 'expand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customerlevel, "field 'customerlevel' and method 'onViewClicked'");
    target.customerlevel = finder.castView(view, R.id.customerlevel, "field 'customerlevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customerfamily, "field 'customerfamily' and method 'onViewClicked'");
    target.customerfamily = finder.castView(view, R.id.customerfamily, "field 'customerfamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customerearn, "field 'customerearn' and method 'onViewClicked'");
    target.customerearn = finder.castView(view, R.id.customerearn, "field 'customerearn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customersex, "field 'customersex' and method 'onViewClicked'");
    target.customersex = finder.castView(view, R.id.customersex, "field 'customersex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customerage, "field 'customerage' and method 'onViewClicked'");
    target.customerage = finder.castView(view, R.id.customerage, "field 'customerage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customercar, "field 'customercar' and method 'onViewClicked'");
    target.customercar = finder.castView(view, R.id.customercar, "field 'customercar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity changes modify's visibility after a picker choice, so this view needs the field
    // as well as the click listener.
    view = finder.findRequiredView(source, R.id.modify, "field 'modify' and method 'onViewClicked'");
    target.modify = finder.castView(view, R.id.modify, "field 'modify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears each field bound above so the activity no longer references the views; the click
   * listeners remain on the views themselves and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.backImage = null;
    target.title = null;
    target.nametext = null;
    target.phonetext = null;
    target.leveltext = null;
    target.familytext = null;
    target.earntext = null;
    target.sextext = null;
    target.agetext = null;
    target.cartext = null;
    target.interestprojecttext = null;
    target.interestprojectlist = null;
    target.expand = null;
    target.customerlevel = null;
    target.customerfamily = null;
    target.customerearn = null;
    target.customersex = null;
    target.customerage = null;
    target.customercar = null;
    target.modify = null;
  }
}
