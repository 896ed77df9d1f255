/*
 * Attaches a card row holder's title and price text views by id and detaches them on unbind, which
 * may run only once.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class PieceCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PieceCardAdapter.ViewHolder target;

  @UiThread
  public PieceCardAdapter$ViewHolder_ViewBinding(PieceCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", AppCompatTextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PieceCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any repeated unbind into an IllegalStateException.
    this.target = null;

    target.itemTitle = null;
    target.itemMoney = null;
  }
}
