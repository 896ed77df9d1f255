/*
 * Wires the six views of a RechargeMembershipTypeAdapter row into its ViewHolder and clears them
 * on unbind: name, value text, discount, price, background group and coupon link. ButterKnife.bind
 * in the holder constructor triggers this, so each id must exist in item_recharge_membership with
 * the declared type.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class RechargeMembershipTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeMembershipTypeAdapter.ViewHolder target;

  @UiThread
  public RechargeMembershipTypeAdapter$ViewHolder_ViewBinding(
      RechargeMembershipTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'itemDesc'", AppCompatTextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", AppCompatTextView.class);
    // item_group is the only view here that is not text. It must be a ConstraintLayout, because
    // the adapter swaps its background for each card theme.
    target.itemGroup = Utils.findRequiredViewAsType(source, R.id.item_group, "field 'itemGroup'", ConstraintLayout.class);
    target.itemTicket = Utils.findRequiredViewAsType(source, R.id.item_ticket, "field 'itemTicket'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    RechargeMembershipTypeAdapter.ViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemText = null;
    target.itemDesc = null;
    target.itemMoney = null;
    target.itemGroup = null;
    target.itemTicket = null;
  }
}
