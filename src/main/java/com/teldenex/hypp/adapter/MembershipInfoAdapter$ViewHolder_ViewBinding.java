/*
 * Fills a MembershipInfoAdapter.ViewHolder with its three text views by looking up each id in the
 * source view; unbind sets the fields back to null. unbind may run only once, because it clears
 * target and throws when target is already null.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class MembershipInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MembershipInfoAdapter.ViewHolder target;

  @UiThread
  public MembershipInfoAdapter$ViewHolder_ViewBinding(MembershipInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the id is missing or the view is not an
    // AppCompatTextView.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", AppCompatTextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", AppCompatTextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemTime = null;
    target.itemMoney = null;
  }
}
