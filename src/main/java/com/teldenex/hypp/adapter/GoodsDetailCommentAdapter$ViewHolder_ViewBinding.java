/*
 * Looks up the six views of a goods-comment row by id, including the nested RecyclerView for
 * pictures, and stores them into GoodsDetailCommentAdapter.ViewHolder. unbind clears them again.
 * Each lookup checks that the view exists and matches its declared class, so these ids must keep
 * their view types in the layout. The stored target reference marks the binding as live.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class GoodsDetailCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsDetailCommentAdapter.ViewHolder target;

  @UiThread
  public GoodsDetailCommentAdapter$ViewHolder_ViewBinding(
      GoodsDetailCommentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", AppCompatTextView.class);
    target.itemComment = Utils.findRequiredViewAsType(source, R.id.item_comment, "field 'itemComment'", AppCompatTextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    // The picture grid must be bound here, because the adapter's onCreateViewHolder configures it
    // right after the holder is created.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailCommentAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemTime = null;
    target.itemComment = null;
    target.itemText = null;
    target.itemName = null;
    target.recyclerView = null;
  }
}
