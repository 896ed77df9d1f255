/*
 * Connects the name, count, price and description text views of a pay-goods row holder to the row
 * layout, and can disconnect them once. Construction assigns all four fields by id; unbind nulls
 * them so the holder no longer references the row's views.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class PayGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayGoodsAdapter.ViewHolder target;

  @UiThread
  public PayGoodsAdapter$ViewHolder_ViewBinding(PayGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception carrying the field label if the id is absent or
    // the view is of another type.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemNum = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'itemNum'", AppCompatTextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", AppCompatTextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'itemDesc'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayGoodsAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes every later unbind call throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemNum = null;
    target.itemMoney = null;
    target.itemDesc = null;
  }
}
