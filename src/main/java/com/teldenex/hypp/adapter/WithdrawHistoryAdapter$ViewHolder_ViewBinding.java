/*
 * Binds the title, time and money text views of a withdrawal-history row into its holder and
 * releases them again. The constructor finds each view by id and assigns it to the matching holder
 * field. Unbind clears the fields and the target, so it may run only once.
 */
package com.teldenex.hypp.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class WithdrawHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WithdrawHistoryAdapter.ViewHolder target;

  public WithdrawHistoryAdapter$ViewHolder_ViewBinding(WithdrawHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", AppCompatTextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", AppCompatTextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    WithdrawHistoryAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemTime = null;
    target.itemMoney = null;
  }
}
