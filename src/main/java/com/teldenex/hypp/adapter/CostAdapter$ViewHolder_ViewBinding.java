/*
 * Assigns the three text views of a cost row to a CostAdapter.ViewHolder by id and clears them on
 * unbind, which throws if the bindings were already cleared.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class CostAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CostAdapter.ViewHolder target;

  @UiThread
  public CostAdapter$ViewHolder_ViewBinding(CostAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes Utils throw an error that names the quoted
    // field.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", AppCompatTextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", AppCompatTextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CostAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields marks this binding as spent for the check above.
    this.target = null;

    target.itemTitle = null;
    target.itemTime = null;
    target.itemMoney = null;
  }
}
