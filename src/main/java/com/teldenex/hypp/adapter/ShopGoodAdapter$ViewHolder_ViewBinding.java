/*
 * Connects a ShopGoodAdapter.ViewHolder to the views of one inflated goods row, then detaches them
 * again. The constructor looks up each of the nine views by resource ID and stores it in the
 * matching holder field. unbind nulls those fields and the stored target, so it can run only once
 * per binding.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class ShopGoodAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, and that null is how a second unbind is
   * detected.
   */
  private ShopGoodAdapter.ViewHolder target;

  @UiThread
  public ShopGoodAdapter$ViewHolder_ViewBinding(ShopGoodAdapter.ViewHolder target, View source) {
    this.target = target;

    // These lookups are required. If the row layout lacks one of these IDs, or holds a different
    // view type under it, construction fails with an exception that names the field from the
    // description string. No field is left null.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemSpell = Utils.findRequiredViewAsType(source, R.id.item_spell, "field 'itemSpell'", AppCompatTextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    target.itemNum = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'itemNum'", AppCompatTextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", AppCompatTextView.class);
    target.itemAdd = Utils.findRequiredViewAsType(source, R.id.item_add, "field 'itemAdd'", AppCompatImageView.class);
    target.itemConsume = Utils.findRequiredViewAsType(source, R.id.item_consume, "field 'itemConsume'", AppCompatImageView.class);
    target.itemGoodsNum = Utils.findRequiredViewAsType(source, R.id.item_goods_num, "field 'itemGoodsNum'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are, so this binding stops holding on to
    // the holder.
    this.target = null;

    target.itemPic = null;
    target.itemName = null;
    target.itemSpell = null;
    target.itemText = null;
    target.itemNum = null;
    target.itemMoney = null;
    target.itemAdd = null;
    target.itemConsume = null;
    target.itemGoodsNum = null;
  }
}
