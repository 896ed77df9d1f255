/*
 * Binds the four text views of a MinePieceAdapter.ViewHolder by looking up each id in the source
 * view and casting it to AppCompatTextView. unbind nulls those fields again and throws
 * IllegalStateException if called a second time, because the first call clears the stored target.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class MinePieceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MinePieceAdapter.ViewHolder target;

  @UiThread
  public MinePieceAdapter$ViewHolder_ViewBinding(MinePieceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail with a message that names the
    // quoted field.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", AppCompatTextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'itemDesc'", AppCompatTextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", AppCompatTextView.class);
    target.itemStatus = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'itemStatus'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePieceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemDesc = null;
    target.itemMoney = null;
    target.itemStatus = null;
  }
}
