/*
 * Binds the seven views of a ticket row, one image and six texts, into its holder and releases
 * them again. The constructor finds each view by id in the inflated row and assigns it to the
 * matching holder field. Unbind nulls every field and the target, and a second unbind throws
 * instead of silently succeeding.
 */
package com.teldenex.hypp.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class TicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TicketAdapter.ViewHolder target;

  public TicketAdapter$ViewHolder_ViewBinding(TicketAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", AppCompatTextView.class);
    // The logo view is fetched as an image view; every other field here is a text view.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'itemDesc'", AppCompatTextView.class);
    target.itemNum = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'itemNum'", AppCompatTextView.class);
    target.itemStatus = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'itemStatus'", AppCompatTextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TicketAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so calling it twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemPic = null;
    target.itemName = null;
    target.itemDesc = null;
    target.itemNum = null;
    target.itemStatus = null;
    target.itemText = null;
  }
}
