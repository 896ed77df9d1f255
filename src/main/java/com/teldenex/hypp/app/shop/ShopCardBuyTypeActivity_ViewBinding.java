/*
 * Connects ShopCardBuyTypeActivity's text views to its fields by id and routes taps on the direct
 * and group purchase buttons to onViewClicked. The two clickable views are also kept in fields of
 * this object, so unbind can detach their listeners after the activity's fields are cleared. A
 * second call to unbind throws.
 */
package com.teldenex.hypp.app.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class ShopCardBuyTypeActivity_ViewBinding implements Unbinder {
  private ShopCardBuyTypeActivity target;

  /**
   * Held apart from target.buyFact so the listener can still be removed in unbind after that field
   * has been set to null.
   */
  private View buyFactClickView;

  private View buyPieceClickView;

  @UiThread
  public ShopCardBuyTypeActivity_ViewBinding(ShopCardBuyTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCardBuyTypeActivity_ViewBinding(final ShopCardBuyTypeActivity target, View source) {
    this.target = target;

    target.shopTitle = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'shopTitle'", AppCompatTextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", AppCompatTextView.class);
    View view;
    // Lookup and cast are split because the same view serves both as the click source and as a
    // typed field.
    view = Utils.findRequiredView(source, R.id.buy_fact, "field 'buyFact' and method 'onViewClicked'");
    target.buyFact = Utils.castView(view, R.id.buy_fact, "field 'buyFact'", AppCompatTextView.class);
    buyFactClickView = view;
    // The debounced listener passes on the clicked view, so onViewClicked tells the two buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_piece, "field 'buyPiece' and method 'onViewClicked'");
    target.buyPiece = Utils.castView(view, R.id.buy_piece, "field 'buyPiece'", AppCompatTextView.class);
    buyPieceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemNum = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'itemNum'", AppCompatTextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", AppCompatTextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'itemDesc'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCardBuyTypeActivity target = this.target;
    // unbind may run only once; target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopTitle = null;
    target.totalMoney = null;
    target.buyFact = null;
    target.buyPiece = null;
    target.itemName = null;
    target.itemNum = null;
    target.itemMoney = null;
    target.itemDesc = null;

    // The listeners are detached so the views no longer hold the listener objects, which reference
    // the activity.
    buyFactClickView.setOnClickListener(null);
    buyFactClickView = null;
    buyPieceClickView.setOnClickListener(null);
    buyPieceClickView = null;
  }
}
