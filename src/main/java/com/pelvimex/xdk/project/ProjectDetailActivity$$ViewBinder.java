/*
 * Wires ProjectDetailActivity's view fields to the views found by id in source and sends clicks on
 * five of them to the activity's single onViewClicked handler. bind must run before the activity
 * touches any of these fields. unbind reverses it by nulling all sixteen fields.
 */
package com.pelvimex.xdk.project;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.widget.FlowLayout;
import com.pelvimex.xdk.widget.SpecialGridView;

/**
 * The type parameter lets this binder fill any subclass of the activity, since every field is
 * written through target.
 */
public class ProjectDetailActivity$$ViewBinder<T extends ProjectDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, when the id is absent from source,
    // so each id listed here must exist in the layout. The single local view is reused, so its
    // listener has to be attached before the next lookup replaces it.
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. It then passes the clicked view on, so onViewClicked can branch on its id.
    // introduce, buildinglayout, unitlayout and button repeat the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast. castView fails when the view's
    // class does not fit the field's declared type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.projectimg, "field 'projectimg'");
    target.projectimg = finder.castView(view, R.id.projectimg, "field 'projectimg'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.introduce, "field 'introduce' and method 'onViewClicked'");
    target.introduce = finder.castView(view, R.id.introduce, "field 'introduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buildingtext, "field 'buildingtext'");
    target.buildingtext = finder.castView(view, R.id.buildingtext, "field 'buildingtext'");
    // Clicks land on the row layout. buildingtext is the separate label that the activity rewrites
    // after a choice.
    view = finder.findRequiredView(source, R.id.buildinglayout, "field 'buildinglayout' and method 'onViewClicked'");
    target.buildinglayout = finder.castView(view, R.id.buildinglayout, "field 'buildinglayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uinttext, "field 'uinttext'");
    target.uinttext = finder.castView(view, R.id.uinttext, "field 'uinttext'");
    view = finder.findRequiredView(source, R.id.unitlayout, "field 'unitlayout' and method 'onViewClicked'");
    target.unitlayout = finder.castView(view, R.id.unitlayout, "field 'unitlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.housegrid, "field 'housegrid'");
    target.housegrid = finder.castView(view, R.id.housegrid, "field 'housegrid'");
    view = finder.findRequiredView(source, R.id.houselayout, "field 'houselayout'");
    target.houselayout = finder.castView(view, R.id.houselayout, "field 'houselayout'");
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The banner and the flow layout get no listeners here; the activity fills both after the
    // detail request returns.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
  }

  @Override
  public void unbind(T target) {
    target.backImage = null;
    target.title = null;
    target.projectimg = null;
    target.name = null;
    target.status = null;
    target.location = null;
    target.introduce = null;
    target.buildingtext = null;
    target.buildinglayout = null;
    target.uinttext = null;
    target.unitlayout = null;
    target.housegrid = null;
    target.houselayout = null;
    target.button = null;
    target.convenientBanner = null;
    target.flowLayout = null;
  }
}
