/*
 * Fills the single itemPic field of a GroupMemberInfoAdapter.ViewHolder from the row view,
 * throwing when item_pic is missing or not a RectImageView, and clears it again on unbind.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.RectImageView;

public class GroupMemberInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupMemberInfoAdapter.ViewHolder target;

  @UiThread
  public GroupMemberInfoAdapter$ViewHolder_ViewBinding(GroupMemberInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", RectImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberInfoAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
  }
}
