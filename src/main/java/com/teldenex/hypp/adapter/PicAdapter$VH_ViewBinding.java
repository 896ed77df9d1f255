/*
 * Looks up the picture and delete image views of a picture-grid holder by id and stores them in
 * its fields; unbind clears both and rejects a repeated call.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class PicAdapter$VH_ViewBinding implements Unbinder {
  private PicAdapter.VH target;

  @UiThread
  public PicAdapter$VH_ViewBinding(PicAdapter.VH target, View source) {
    this.target = target;

    // Both views must exist in the row layout as AppCompatImageView, or construction throws.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemDel = Utils.findRequiredViewAsType(source, R.id.item_del, "field 'itemDel'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemDel = null;
  }
}
