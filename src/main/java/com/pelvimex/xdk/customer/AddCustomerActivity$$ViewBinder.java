/*
 * Wires the views of the add-customer screen to the fields of AddCustomerActivity and routes their
 * taps to its single onViewClicked handler. bind looks up each view by resource id in the source,
 * casts it to the field's declared type and stores it on the target; for clickable views it also
 * attaches a debouncing listener. unbind clears the same fields again. bind needs the layout to be
 * inflated already, because every lookup is required, and unbind only drops the field references,
 * leaving the listeners on the views.
 */
package com.pelvimex.xdk.customer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.widget.CircleImageView;
import com.pelvimex.xdk.widget.SpecialListView;

/**
 * The type parameter lets one binder serve AddCustomerActivity or any subclass, since it only
 * touches fields and the onViewClicked method declared there.
 */
public class AddCustomerActivity$$ViewBinder<T extends AddCustomerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup and each step overwrites it, so a listener must be
        // attached right after its own lookup, before the next findRequiredView replaces the
        // reference.
        View view;
        // findRequiredView throws an exception that includes this description if the id is absent
        // from the inflated layout, so a layout missing any of these ids fails at binding time
        // instead of leaving a null field behind.
        view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
        // castView throws if the view's real class does not match the declared type of the
        // backImage field (an ImageView).
        target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
        // Each clickable view gets its own DebouncingOnClickListener, but all of them forward to
        // the same onViewClicked, which tells the views apart by id; the debouncing drops a second
        // tap that arrives before clicks are re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.customerpic, "field 'customerpic' and method 'onViewClicked'");
        target.customerpic = finder.castView(view, R.id.customerpic, "field 'customerpic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.nameedit, "field 'nameedit'");
        target.nameedit = finder.castView(view, R.id.nameedit, "field 'nameedit'");
        view = finder.findRequiredView(source, R.id.phoneedit, "field 'phoneedit'");
        target.phoneedit = finder.castView(view, R.id.phoneedit, "field 'phoneedit'");
        view = finder.findRequiredView(source, R.id.interestprojecttext, "field 'interestprojecttext'");
        target.interestprojecttext = finder.castView(view, R.id.interestprojecttext, "field 'interestprojecttext'");
        // interestprojectlist is cast to SpecialListView; the activity later gives it an adapter
        // built from its project list.
        view = finder.findRequiredView(source, R.id.interestprojectlist, "field 'interestprojectlist'");
        target.interestprojectlist = finder.castView(view, R.id.interestprojectlist, "field 'interestprojectlist'");
        view = finder.findRequiredView(source, R.id.expand, "field 'expand' and method 'onViewClicked'");
        target.expand = finder.castView(view, R.id.expand, "field 'expand'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.addinterestlayout, "field 'addinterestlayout' and method 'onViewClicked'");
        target.addinterestlayout = finder.castView(view, R.id.addinterestlayout, "field 'addinterestlayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // button and rightText are bound as fields only and get no click listener here.
        view = finder.findRequiredView(source, R.id.button, "field 'button'");
        target.button = finder.castView(view, R.id.button, "field 'button'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
        // The titleline field is declared as a plain View, so the found view is stored without a
        // castView call.
        target.titleline = view;
        view = finder.findRequiredView(source, R.id.leveltext, "field 'leveltext'");
        target.leveltext = finder.castView(view, R.id.leveltext, "field 'leveltext'");
        // Each of the six choice rows (level, family, income, sex, age, car) gets a click
        // listener, while its paired text view is only bound so the activity can write the picked
        // value into it.
        view = finder.findRequiredView(source, R.id.customerlevel, "field 'customerlevel' and method 'onViewClicked'");
        target.customerlevel = finder.castView(view, R.id.customerlevel, "field 'customerlevel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.familytext, "field 'familytext'");
        target.familytext = finder.castView(view, R.id.familytext, "field 'familytext'");
        view = finder.findRequiredView(source, R.id.customerfamily, "field 'customerfamily' and method 'onViewClicked'");
        target.customerfamily = finder.castView(view, R.id.customerfamily, "field 'customerfamily'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.earntext, "field 'earntext'");
        target.earntext = finder.castView(view, R.id.earntext, "field 'earntext'");
        view = finder.findRequiredView(source, R.id.customerearn, "field 'customerearn' and method 'onViewClicked'");
        target.customerearn = finder.castView(view, R.id.customerearn, "field 'customerearn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sextext, "field 'sextext'");
        target.sextext = finder.castView(view, R.id.sextext, "field 'sextext'");
        view = finder.findRequiredView(source, R.id.customersex, "field 'customersex' and method 'onViewClicked'");
        target.customersex = finder.castView(view, R.id.customersex, "field 'customersex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.agetext, "field 'agetext'");
        target.agetext = finder.castView(view, R.id.agetext, "field 'agetext'");
        view = finder.findRequiredView(source, R.id.customerage, "field 'customerage' and method 'onViewClicked'");
        target.customerage = finder.castView(view, R.id.customerage, "field 'customerage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cartext, "field 'cartext'");
        target.cartext = finder.castView(view, R.id.cartext, "field 'cartext'");
        view = finder.findRequiredView(source, R.id.customercar, "field 'customercar' and method 'onViewClicked'");
        target.customercar = finder.castView(view, R.id.customercar, "field 'customercar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // addcustomer has no field on the target; only its click listener is attached, which is
        // why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.addcustomer, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every field that bind assigned so the activity stops holding view references; the
     * click listeners set in bind are not removed and still call back into the target.
     */
    @Override
    public void unbind(T target) {
        target.backImage = null;
        target.title = null;
        target.customerpic = null;
        target.nameedit = null;
        target.phoneedit = null;
        target.interestprojecttext = null;
        target.interestprojectlist = null;
        target.expand = null;
        target.addinterestlayout = null;
        target.button = null;
        target.rightText = null;
        target.titleline = null;
        target.leveltext = null;
        target.customerlevel = null;
        target.familytext = null;
        target.customerfamily = null;
        target.earntext = null;
        target.customerearn = null;
        target.sextext = null;
        target.customersex = null;
        target.agetext = null;
        target.customerage = null;
        target.cartext = null;
        target.customercar = null;
    }
}
