/*
 * Connects a MembershipAdapter.ViewHolder to the views of its row. The constructor looks up eight
 * views by id in the source view and stores each one, cast to its declared type, in the matching
 * holder field; unbind clears those fields again. ButterKnife.bind in the holder's constructor
 * finds this class by its name, so the name must keep matching the holder's binary name.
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

public class MembershipAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private MembershipAdapter.ViewHolder target;

  @UiThread
  public MembershipAdapter$ViewHolder_ViewBinding(MembershipAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A lookup fails with an error naming the quoted field if the row layout lacks the id or the
    // view has another type, so the layout must contain all eight ids.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemDiscount = Utils.findRequiredViewAsType(source, R.id.item_discount, "field 'itemDiscount'", AppCompatTextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    target.itemBalance = Utils.findRequiredViewAsType(source, R.id.item_balance, "field 'itemBalance'", AppCompatTextView.class);
    target.itemRecharge = Utils.findRequiredViewAsType(source, R.id.item_recharge, "field 'itemRecharge'", AppCompatTextView.class);
    target.itemHistoryCard = Utils.findRequiredViewAsType(source, R.id.item_history_card, "field 'itemHistoryCard'", AppCompatTextView.class);
    target.itemDescGroup = Utils.findRequiredViewAsType(source, R.id.item_desc_group, "field 'itemDescGroup'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemName = null;
    target.itemDiscount = null;
    target.itemText = null;
    target.itemBalance = null;
    target.itemRecharge = null;
    target.itemHistoryCard = null;
    target.itemDescGroup = null;
  }
}
