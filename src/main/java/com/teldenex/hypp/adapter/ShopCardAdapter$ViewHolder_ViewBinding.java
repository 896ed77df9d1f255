/*
 * Connects a ShopCardAdapter.ViewHolder to the views in its item layout and later releases them.
 * The constructor looks up each id under source and assigns the view to the matching holder field.
 * unbind clears those fields and the stored holder, so it can run only once per binding.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class ShopCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopCardAdapter.ViewHolder target;

  @UiThread
  public ShopCardAdapter$ViewHolder_ViewBinding(ShopCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view is not of the given class,
    // and the quoted field name goes into that error.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'itemDesc'", AppCompatTextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", AppCompatTextView.class);
    target.itemGet = Utils.findRequiredViewAsType(source, R.id.item_get, "field 'itemGet'", AppCompatTextView.class);
    target.itemGroup = Utils.findRequiredViewAsType(source, R.id.item_group, "field 'itemGroup'", ConstraintLayout.class);
    target.itemTicket = Utils.findRequiredViewAsType(source, R.id.item_ticket, "field 'itemTicket'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference before the fields makes any later unbind call stop at the null
    // check above.
    this.target = null;

    target.itemName = null;
    target.itemText = null;
    target.itemDesc = null;
    target.itemMoney = null;
    target.itemGet = null;
    target.itemGroup = null;
    target.itemTicket = null;
  }
}
