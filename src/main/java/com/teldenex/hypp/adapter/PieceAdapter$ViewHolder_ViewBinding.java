/*
 * Fills a group-buy row holder's avatar image and three text views from the row layout by id, and
 * empties those fields again on unbind. The binding keeps the holder in target only until unbind
 * runs, which is why a second unbind throws.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class PieceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PieceAdapter.ViewHolder target;

  @UiThread
  public PieceAdapter$ViewHolder_ViewBinding(PieceAdapter.ViewHolder target, View source) {
    this.target = target;

    // itemPic is the only image lookup; the other three expect AppCompatTextView and throw with
    // the field label if the id or type does not match.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    target.itemPiece = Utils.findRequiredViewAsType(source, R.id.item_piece, "field 'itemPiece'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PieceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemName = null;
    target.itemText = null;
    target.itemPiece = null;
  }
}
