/*
 * Wires PayDialog's views and clicks. Five views are only assigned to fields, the two recharge
 * links are assigned and also get a click listener, and the pay and close buttons only get a
 * listener. Each listener forwards to onViewClicked, which tells the sources apart by view id. The
 * clicked views are kept so unbind can remove their listeners after nulling the dialog's view
 * fields and its own target.
 */
package com.teldenex.hypp.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

/**
 * Binds the views of PayDialog and routes clicks on close, pay and the two recharge links to
 * onViewClicked.
 */
public class PayDialog_ViewBinding implements Unbinder {
    private PayDialog target;

    /**
     * Held only so unbind can clear this link's listener; the other three view fields serve the
     * same purpose.
     */
    private View view7f090231;

    private View view7f090232;

    private View view7f090233;

    private View view7f09004c;

    @UiThread
    public PayDialog_ViewBinding(PayDialog target) {
        // The decor view is searched, so the dialog's content view must already be set, as
        // PayDialog does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayDialog_ViewBinding(final PayDialog target, View source) {
        this.target = target;

        View view;
        target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", AppCompatTextView.class);
        target.payOldCard = Utils.findRequiredViewAsType(source, R.id.pay_old_card, "field 'payOldCard'", AppCompatTextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.payWallet = Utils.findRequiredViewAsType(source, R.id.pay_wallet, "field 'payWallet'", AppCompatRadioButton.class);
        target.payMember = Utils.findRequiredViewAsType(source, R.id.pay_member, "field 'payMember'", AppCompatRadioButton.class);
        // findRequiredView followed by castView checks presence and type while keeping the plain
        // View for the listener field.
        view = Utils.findRequiredView(source, R.id.pay_wallet_recharge, "field 'payWalletRecharge' and method 'onViewClicked'");
        target.payWalletRecharge = Utils.castView(view, R.id.pay_wallet_recharge, "field 'payWalletRecharge'", AppCompatTextView.class);
        view7f090231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_member_recharge, "field 'payMemberRecharge' and method 'onViewClicked'");
        target.payMemberRecharge = Utils.castView(view, R.id.pay_member_recharge, "field 'payMemberRecharge'", AppCompatTextView.class);
        view7f090232 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // pay_commit has no field in PayDialog, only a click handler, so the view is found but not
        // cast.
        view = Utils.findRequiredView(source, R.id.pay_commit, "method 'onViewClicked'");
        view7f090233 = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps starts one payment.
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
        PayDialog target = this.target;
        // A second unbind fails here, before any stored view would be dereferenced as null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payMoney = null;
        target.payOldCard = null;
        target.radioGroup = null;
        target.payWallet = null;
        target.payMember = null;
        target.payWalletRecharge = null;
        target.payMemberRecharge = null;

        // Removing the listeners stops a later click from reaching a dialog whose view fields are
        // already null.
        view7f090231.setOnClickListener(null);
        view7f090231 = null;
        view7f090232.setOnClickListener(null);
        view7f090232 = null;
        view7f090233.setOnClickListener(null);
        view7f090233 = null;
        view7f09004c.setOnClickListener(null);
        view7f09004c = null;
    }
}
