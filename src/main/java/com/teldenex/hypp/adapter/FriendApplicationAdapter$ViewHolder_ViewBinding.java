/*
 * Looks up the five child views of a friend-request row by id and stores them into the holder's
 * fields, and clears them again on unbind. The constructor casts each view to its declared
 * AppCompat type through Utils.findRequiredViewAsType, which fails when an id is missing or names
 * a view of another type. The stored target reference marks the bindings as live, so unbind can
 * succeed only once per construction.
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

public class FriendApplicationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendApplicationAdapter.ViewHolder target;

  @UiThread
  public FriendApplicationAdapter$ViewHolder_ViewBinding(FriendApplicationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // All five ids must exist in the row layout, because the adapter reads every one of these
    // fields on each bind.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    target.itemStatus = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'itemStatus'", AppCompatTextView.class);
    target.itemExamine = Utils.findRequiredViewAsType(source, R.id.item_examine, "field 'itemExamine'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendApplicationAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemName = null;
    target.itemText = null;
    target.itemStatus = null;
    target.itemExamine = null;
  }
}
