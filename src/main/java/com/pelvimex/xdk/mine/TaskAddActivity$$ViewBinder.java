/*
 * Fills the view fields of a TaskAddActivity and wires its clicks. bind looks up each view by its
 * resource id in the given source and stores it in the matching field of the target. Five of those
 * views also get a click listener that forwards to the target's single onViewClicked handler.
 * unbind clears every field again, so it must come after bind and before the views are used no
 * more.
 */
package com.pelvimex.xdk.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class TaskAddActivity$$ViewBinder<T extends com.pelvimex.xdk.mine.TaskAddActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Looks up the views in layout order. findRequiredView fails with an exception naming the
	 * field when an id is absent from the source, so any layout used with this activity must
	 * contain all thirteen ids.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, so each listener is attached right after its own
		// lookup, before the variable is overwritten.
		View view;
		view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
		target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
		// The back image, date row, time row, reminder row and save row all call the same
		// onViewClicked, which tells them apart by view id. DebouncingOnClickListener filters
		// rapid repeated clicks, so a double tap does not, for example, send the save request
		// twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
		target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
		view = finder.findRequiredView(source, R.id.themeedit, "field 'themeedit'");
		target.themeedit = finder.castView(view, R.id.themeedit, "field 'themeedit'");
		view = finder.findRequiredView(source, R.id.remarkedit, "field 'remarkedit'");
		target.remarkedit = finder.castView(view, R.id.remarkedit, "field 'remarkedit'");
		view = finder.findRequiredView(source, R.id.datetext, "field 'datetext'");
		target.datetext = finder.castView(view, R.id.datetext, "field 'datetext'");
		view = finder.findRequiredView(source, R.id.datelayout, "field 'datelayout' and method 'onViewClicked'");
		target.datelayout = finder.castView(view, R.id.datelayout, "field 'datelayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.timetext, "field 'timetext'");
		target.timetext = finder.castView(view, R.id.timetext, "field 'timetext'");
		view = finder.findRequiredView(source, R.id.timelayout, "field 'timelayout' and method 'onViewClicked'");
		target.timelayout = finder.castView(view, R.id.timelayout, "field 'timelayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.adredit, "field 'adredit'");
		target.adredit = finder.castView(view, R.id.adredit, "field 'adredit'");
		view = finder.findRequiredView(source, R.id.alerttime, "field 'alerttime' and method 'onViewClicked'");
		target.alerttime = finder.castView(view, R.id.alerttime, "field 'alerttime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.remindtime, "field 'remindtime'");
		target.remindtime = finder.castView(view, R.id.remindtime, "field 'remindtime'");
		view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
		target.save = finder.castView(view, R.id.save, "field 'save'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Sets every bound field to null, so the activity no longer holds its views after unbinding.
	 * Listeners set in bind stay on the views themselves.
	 */
	@Override
	public void unbind(T target) {
		target.backImage = null;
		target.title = null;
		target.rightText = null;
		target.themeedit = null;
		target.remarkedit = null;
		target.datetext = null;
		target.datelayout = null;
		target.timetext = null;
		target.timelayout = null;
		target.adredit = null;
		target.alerttime = null;
		target.remindtime = null;
		target.save = null;
	}
}
