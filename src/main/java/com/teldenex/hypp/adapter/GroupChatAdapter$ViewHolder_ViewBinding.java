/*
 * Connects a GroupChatAdapter.ViewHolder to the views of one inflated message row and later
 * releases them. The constructor looks each view up in source by id and stores it in the holder's
 * fields; unbind clears the same fields and may be called only once per binding.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class GroupChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupChatAdapter.ViewHolder target;

  @UiThread
  public GroupChatAdapter$ViewHolder_ViewBinding(GroupChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing or the view has another type, so both message
    // row layouts must contain these ids.
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", AppCompatTextView.class);
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    // Optional lookups store null when the id is absent, which is why the adapter null-checks
    // itemName, itemProgressbar and itemFail.
    target.itemName = Utils.findOptionalViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemTextGroup = Utils.findRequiredViewAsType(source, R.id.item_text_group, "field 'itemTextGroup'", ViewGroup.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", AppCompatImageView.class);
    target.itemProgressbar = Utils.findOptionalViewAsType(source, R.id.item_progressbar, "field 'itemProgressbar'", ProgressBar.class);
    target.itemFail = Utils.findOptionalViewAsType(source, R.id.item_fail, "field 'itemFail'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind finds null here and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTime = null;
    target.itemPic = null;
    target.itemName = null;
    target.itemTextGroup = null;
    target.itemText = null;
    target.itemImage = null;
    target.itemProgressbar = null;
    target.itemFail = null;
  }
}
