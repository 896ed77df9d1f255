/*
 * Wires the five views of an instant-message row into an ImMsgAdapter.ViewHolder and later
 * detaches them. The constructor finds each view in the given row by its id and stores it on the
 * holder. Unbind clears those fields along with the stored holder, and it may run only once per
 * binding.
 */
package com.teldenex.hypp.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class ImMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImMsgAdapter.ViewHolder target;

  public ImMsgAdapter$ViewHolder_ViewBinding(ImMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type in the row, and the quoted field name
    // labels the failure if one is absent.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemNum = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'itemNum'", AppCompatTextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", AppCompatTextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ImMsgAdapter.ViewHolder target = this.target;
    // A second unbind finds the holder already dropped and fails here, so the bindings are cleared
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemNum = null;
    target.itemName = null;
    target.itemTime = null;
    target.itemText = null;
  }
}
