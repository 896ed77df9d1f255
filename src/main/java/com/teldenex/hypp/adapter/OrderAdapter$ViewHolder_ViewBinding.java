/*
 * Connects an OrderAdapter.ViewHolder to its row. The constructor looks up twelve views by id in
 * the source view (one image view, ten text views and one LinearLayoutCompat) and assigns each to
 * the matching holder field; unbind sets every field back to null. The target field is cleared
 * before the views, so a second unbind throws IllegalStateException instead of running again.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private OrderAdapter.ViewHolder target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup checks that the id exists in the row and that the view has the requested class,
    // and fails with an error naming the quoted field otherwise, so every id here must be present
    // in the row layout.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", AppCompatTextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", AppCompatTextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", AppCompatTextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'itemDesc'", AppCompatTextView.class);
    target.itemRefund = Utils.findRequiredViewAsType(source, R.id.item_refund, "field 'itemRefund'", AppCompatTextView.class);
    target.itemAdvice = Utils.findRequiredViewAsType(source, R.id.item_advice, "field 'itemAdvice'", AppCompatTextView.class);
    target.itemComment = Utils.findRequiredViewAsType(source, R.id.item_comment, "field 'itemComment'", AppCompatTextView.class);
    target.itemAgain = Utils.findRequiredViewAsType(source, R.id.item_again, "field 'itemAgain'", AppCompatTextView.class);
    target.itemStatus = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'itemStatus'", AppCompatTextView.class);
    target.itemButtonGroup = Utils.findRequiredViewAsType(source, R.id.item_button_group, "field 'itemButtonGroup'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemTitle = null;
    target.itemTime = null;
    target.itemName = null;
    target.itemMoney = null;
    target.itemDesc = null;
    target.itemRefund = null;
    target.itemAdvice = null;
    target.itemComment = null;
    target.itemAgain = null;
    target.itemStatus = null;
    target.itemButtonGroup = null;
  }
}
