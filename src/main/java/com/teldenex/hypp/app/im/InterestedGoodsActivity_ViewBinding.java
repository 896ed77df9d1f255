/*
 * Assigns InterestedGoodsActivity's list, refresh layout and empty-state views from their ids and
 * clears them on unbind. Each lookup also checks the view's type, so the layout must declare a
 * MySwipeRefreshLayout at the swipeRefreshLayout id.
 */
package com.teldenex.hypp.app.im;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class InterestedGoodsActivity_ViewBinding implements Unbinder {
  private InterestedGoodsActivity target;

  public InterestedGoodsActivity_ViewBinding(InterestedGoodsActivity target) {
    // Views are searched in the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  public InterestedGoodsActivity_ViewBinding(InterestedGoodsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The cast to MySwipeRefreshLayout is what lets the activity register its load-more listener.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'emptyImage'", AppCompatImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", AppCompatTextView.class);
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.emptyGroup, "field 'emptyGroup'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    InterestedGoodsActivity target = this.target;
    // Unbinding twice throws; the target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyImage = null;
    target.emptyText = null;
    target.emptyGroup = null;
  }
}
