/*
 * Wires the name, specification, minus button, count and plus button of a ShopCarAdapter row into
 * its ViewHolder, and releases them once on unbind. ButterKnife.bind in the holder constructor
 * creates it.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class ShopCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopCarAdapter.ViewHolder target;

  @UiThread
  public ShopCarAdapter$ViewHolder_ViewBinding(ShopCarAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    // The minus and plus controls are image views. The adapter attaches its click handlers to
    // these two, not to the whole row.
    target.itemConsume = Utils.findRequiredViewAsType(source, R.id.item_consume, "field 'itemConsume'", AppCompatImageView.class);
    target.itemGoodsNum = Utils.findRequiredViewAsType(source, R.id.item_goods_num, "field 'itemGoodsNum'", AppCompatTextView.class);
    target.itemAdd = Utils.findRequiredViewAsType(source, R.id.item_add, "field 'itemAdd'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before nulling the field, so the holder's views can still be
    // cleared after the binding is marked as used. A second call throws.
    ShopCarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemText = null;
    target.itemConsume = null;
    target.itemGoodsNum = null;
    target.itemAdd = null;
  }
}
