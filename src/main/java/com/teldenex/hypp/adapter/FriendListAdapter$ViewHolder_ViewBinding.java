/*
 * Binds a friend-list row's avatar image and name text by id into FriendListAdapter.ViewHolder,
 * and nulls them on unbind. The lookup fails if either id is missing or belongs to another view
 * type.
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

public class FriendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendListAdapter.ViewHolder target;

  @UiThread
  public FriendListAdapter$ViewHolder_ViewBinding(FriendListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemName = null;
  }
}
