/*
 * Finds ShopCircleActivity's list and refresh layout by id, assigns them to its fields, and sets
 * them back to null on unbind. The one-argument constructor searches the activity window's decor
 * view.
 */
package com.teldenex.hypp.app.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class ShopCircleActivity_ViewBinding implements Unbinder {
  private ShopCircleActivity target;

  @UiThread
  public ShopCircleActivity_ViewBinding(ShopCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCircleActivity_ViewBinding(ShopCircleActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or of another type, so a layout without these ids fails at
    // bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCircleActivity target = this.target;
    // Checking target and then clearing it makes a second unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
