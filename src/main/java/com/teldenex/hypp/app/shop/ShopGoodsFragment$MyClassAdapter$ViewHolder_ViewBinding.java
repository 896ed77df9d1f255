/*
 * Connects a row holder of the category list to its inflated item_goods_class row. The constructor
 * looks up the required item_text view and stores it in itemText. unbind clears that field, and a
 * second unbind throws IllegalStateException because target is already null.
 */
package com.teldenex.hypp.app.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class ShopGoodsFragment$MyClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopGoodsFragment.MyClassAdapter.ViewHolder target;

  @UiThread
  public ShopGoodsFragment$MyClassAdapter$ViewHolder_ViewBinding(ShopGoodsFragment.MyClassAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsFragment.MyClassAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText = null;
  }
}
