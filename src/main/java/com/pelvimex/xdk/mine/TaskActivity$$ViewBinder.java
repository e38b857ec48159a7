/*
 * Wires a TaskActivity's views to its fields and sends clicks to its one click handler. bind looks
 * up each view by id in source through the finder, casts it to the field's type and stores it on
 * the target. Five of the views (back image, right text, add task, second right text, delete bar)
 * also get a click listener that forwards to target.onViewClicked, which tells them apart by view
 * id. unbind sets all ten fields back to null so the target no longer holds the views.
 */
package com.pelvimex.xdk.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvimex.xdk.R;

public class TaskActivity$$ViewBinder<T extends TaskActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not in the layout; the quoted text names the
        // field and method so that error says what needed it.
        view = finder.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
        target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
        // A DebouncingOnClickListener drops a second click that arrives before the current one has
        // been handled, so a double tap cannot fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tasklist, "field 'tasklist'");
        target.tasklist = finder.castView(view, R.id.tasklist, "field 'tasklist'");
        view = finder.findRequiredView(source, R.id.addtask, "field 'addtask' and method 'onViewClicked'");
        target.addtask = finder.castView(view, R.id.addtask, "field 'addtask'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.customerrefresh, "field 'customerrefresh'");
        target.customerrefresh = finder.castView(view, R.id.customerrefresh, "field 'customerrefresh'");
        view = finder.findRequiredView(source, R.id.right_text2, "field 'rightText2' and method 'onViewClicked'");
        target.rightText2 = finder.castView(view, R.id.right_text2, "field 'rightText2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.nomoretext, "field 'nomoretext'");
        target.nomoretext = finder.castView(view, R.id.nomoretext, "field 'nomoretext'");
        // The field is a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
        target.emptyview = view;
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, in the same order.
        target.backImage = null;
        target.title = null;
        target.rightText = null;
        target.tasklist = null;
        target.addtask = null;
        target.customerrefresh = null;
        target.rightText2 = null;
        target.delete = null;
        target.nomoretext = null;
        target.emptyview = null;
    }
}
