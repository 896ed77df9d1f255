/*
 * Attaches a debouncing click listener to each of four views in the dialog and routes every click
 * to ShareDialog.onViewClicked, which switches on the view id. No view is assigned to a field of
 * ShareDialog, so unbind only drops the target and removes the four listeners.
 */
package com.teldenex.hypp.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

/**
 * Routes clicks on the three share targets and on close to ShareDialog.onViewClicked.
 */
public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    /**
     * References kept only so unbind can detach the listeners; they are not given to the dialog.
     */
    private View view7f090262;

    private View view7f090263;

    private View view7f090261;

    private View view7f09004c;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target) {
        // The dialog's content must be set before this runs, since the four ids are looked up from
        // the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when an id is missing from the layout, so a renamed button fails
        // at bind time instead of silently losing its click.
        view = Utils.findRequiredView(source, R.id.share_qq, "method 'onViewClicked'");
        view7f090262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_wx, "method 'onViewClicked'");
        view7f090263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_moment, "method 'onViewClicked'");
        view7f090261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        view7f09004c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads the field directly since no dialog fields need clearing; a repeated unbind still
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f090262.setOnClickListener(null);
        view7f090262 = null;
        view7f090263.setOnClickListener(null);
        view7f090263 = null;
        view7f090261.setOnClickListener(null);
        view7f090261 = null;
        view7f09004c.setOnClickListener(null);
        view7f09004c = null;
    }
}
