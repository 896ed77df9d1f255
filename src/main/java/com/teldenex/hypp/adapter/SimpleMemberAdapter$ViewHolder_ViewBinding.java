/*
 * Connects a SimpleMemberAdapter.ViewHolder to its single avatar view, then detaches it again. The
 * lookup is required, so a row without an image view of that ID fails at construction. unbind
 * clears the field and the target, and it can run only once.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class SimpleMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SimpleMemberAdapter.ViewHolder target;

  @UiThread
  public SimpleMemberAdapter$ViewHolder_ViewBinding(SimpleMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleMemberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
  }
}
