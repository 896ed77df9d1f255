/*
 * Finds the single text view of a goods-spec row by id and stores it in
 * GoodsSpecsAdapter.ViewHolder.itemText; unbind nulls it and clears the target. The lookup fails
 * if item_text is missing or is not an AppCompatTextView, and a second unbind throws.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class GoodsSpecsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsSpecsAdapter.ViewHolder target;

  @UiThread
  public GoodsSpecsAdapter$ViewHolder_ViewBinding(GoodsSpecsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSpecsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText = null;
  }
}
