/*
 * Wires the eight view fields of ChatAdapter.ViewHolder to views inside one chat row, then
 * releases them again. The constructor looks up each view by id under the source view. unbind
 * clears the fields and succeeds only once per binding.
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

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ChatAdapter.ViewHolder target;

  @UiThread
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the field when the id is absent or the view has
    // another type. Both chat row layouts inflated by ChatAdapter must therefore contain these
    // ids.
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", AppCompatTextView.class);
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    // An optional lookup leaves the field null when the id is missing from the inflated layout.
    // This is why the adapter checks itemName, itemProgressbar and itemFail for null.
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
    ChatAdapter.ViewHolder target = this.target;
    // The target is detached before the fields are cleared, so a repeated call throws here instead
    // of clearing twice.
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
