/*
 * Wires the two views of a PieceMemberAdapter row into its ViewHolder and releases them later.
 * ButterKnife.bind in the holder constructor finds this class and runs its constructor, and unbind
 * reverses that once.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class PieceMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PieceMemberAdapter.ViewHolder target;

  @UiThread
  public PieceMemberAdapter$ViewHolder_ViewBinding(PieceMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when item_pic is missing from the row layout or is not an
    // AppCompatImageView, so the holder cannot be built against a mismatched layout.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PieceMemberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemName = null;
  }
}
