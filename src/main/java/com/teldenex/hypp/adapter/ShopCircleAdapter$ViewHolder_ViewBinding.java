/*
 * Connects a ShopCircleAdapter.ViewHolder to its three views and releases them later. Each lookup
 * in the constructor throws if the id is missing under source or the view has another type. unbind
 * clears the fields and the stored holder, so a second call throws.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class ShopCircleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopCircleAdapter.ViewHolder target;

  @UiThread
  public ShopCircleAdapter$ViewHolder_ViewBinding(ShopCircleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    target.itemJoin = Utils.findRequiredViewAsType(source, R.id.item_join, "field 'itemJoin'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCircleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the holder first is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.itemName = null;
    target.itemText = null;
    target.itemJoin = null;
  }
}
