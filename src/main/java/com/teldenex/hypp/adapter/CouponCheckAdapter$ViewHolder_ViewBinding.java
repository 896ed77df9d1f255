/*
 * Assigns the five text views of a coupon-choice row to a CouponCheckAdapter.ViewHolder, which is
 * a plain object and not a RecyclerView holder, and clears them on unbind. Views are looked up by
 * id under source, and unbind throws if the bindings were already cleared.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class CouponCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponCheckAdapter.ViewHolder target;

  @UiThread
  public CouponCheckAdapter$ViewHolder_ViewBinding(CouponCheckAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // An absent id or a wrong view type fails here, and the error names the quoted field.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", AppCompatTextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", AppCompatTextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", AppCompatTextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'itemDesc'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCheckAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes a repeated unbind hit the check above.
    this.target = null;

    target.itemName = null;
    target.itemTitle = null;
    target.itemTime = null;
    target.itemMoney = null;
    target.itemDesc = null;
  }
}
