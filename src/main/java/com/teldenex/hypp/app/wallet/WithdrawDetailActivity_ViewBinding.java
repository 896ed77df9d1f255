/*
 * Connects the eight WithdrawDetailActivity fields to views found by id in a source view, and sets
 * no listeners. Every lookup is required, so construction throws if the layout lacks any of these
 * ids or holds one with another type. unbind nulls the same eight fields and can be called only
 * once.
 */
package com.teldenex.hypp.app.wallet;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
  private WithdrawDetailActivity target;

  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target) {
    // Searches the activity's whole window, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target, View source) {
    this.target = target;

    target.withdrawTitle = Utils.findRequiredViewAsType(source, R.id.withdraw_title, "field 'withdrawTitle'", AppCompatTextView.class);
    target.costMoney = Utils.findRequiredViewAsType(source, R.id.cost_money, "field 'costMoney'", AppCompatTextView.class);
    target.withdrawState = Utils.findRequiredViewAsType(source, R.id.withdrawState, "field 'withdrawState'", AppCompatTextView.class);
    target.withdrawMoney = Utils.findRequiredViewAsType(source, R.id.withdrawMoney, "field 'withdrawMoney'", AppCompatTextView.class);
    target.withdrawService = Utils.findRequiredViewAsType(source, R.id.withdrawService, "field 'withdrawService'", AppCompatTextView.class);
    target.withdrawApply = Utils.findRequiredViewAsType(source, R.id.withdrawApply, "field 'withdrawApply'", AppCompatTextView.class);
    target.withdrawArrive = Utils.findRequiredViewAsType(source, R.id.withdrawArrive, "field 'withdrawArrive'", AppCompatTextView.class);
    // The arrival group is a LinearLayoutCompat rather than a text view, because the activity only
    // toggles its visibility.
    target.withdrawArriveGroup = Utils.findRequiredViewAsType(source, R.id.withdrawArriveGroup, "field 'withdrawArriveGroup'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    WithdrawDetailActivity target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawTitle = null;
    target.costMoney = null;
    target.withdrawState = null;
    target.withdrawMoney = null;
    target.withdrawService = null;
    target.withdrawApply = null;
    target.withdrawArrive = null;
    target.withdrawArriveGroup = null;
  }
}
