/*
 * Connects an InviteCodeDialog to its layout by putting the input view into its field and routing
 * clicks on the cancel and agree buttons to onViewClicked through debounced listeners. The button
 * views are kept, so unbind can remove their listeners after clearing the field; each binding can
 * be unbound only once.
 */
package com.teldenex.hypp.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class InviteCodeDialog_ViewBinding implements Unbinder {
    private InviteCodeDialog target;

    private View btnCancelView;

    private View btnAgreeView;

    @UiThread
    public InviteCodeDialog_ViewBinding(InviteCodeDialog target) {
        // The one-argument form searches the window's decor view, so the dialog's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteCodeDialog_ViewBinding(final InviteCodeDialog target, View source) {
        this.target = target;

        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        btnCancelView = view;
        // Both buttons share one handler, which tells them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onViewClicked'");
        btnAgreeView = view;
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
        InviteCodeDialog target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.input = null;

        // Removing the listeners drops the buttons' references to the dialog held by the anonymous
        // listeners.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnAgreeView.setOnClickListener(null);
        btnAgreeView = null;
    }
}
