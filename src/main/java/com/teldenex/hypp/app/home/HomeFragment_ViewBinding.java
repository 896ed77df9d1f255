/*
 * Looks up HomeFragment's location text, list and refresh layout in the inflated view and stores
 * them in the fragment's fields. It then wires the location, search and scan views to the
 * fragment's single onViewClicked handler. The three clickable views are also kept here, because
 * unbind must reach them again to detach their listeners after the fragment's own references are
 * gone.
 */
package com.teldenex.hypp.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

/**
 * Binds HomeFragment's fields and its three header clicks to the inflated view. unbind clears them
 * all and may run only once.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Holds the home_location view, which is both a bound field and a click source; view7f0900d5 and
   * view7f0900d3 hold the search and scan views the same way.
   */
  private View view7f0900d4;

  private View view7f0900d5;

  private View view7f0900d3;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, if the layout
    // lacks this id; castView likewise throws if the view is not an AppCompatTextView.
    view = Utils.findRequiredView(source, R.id.home_location, "field 'homeLocation' and method 'onViewClicked'");
    target.homeLocation = Utils.castView(view, R.id.home_location, "field 'homeLocation'", AppCompatTextView.class);
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked View is passed on so one handler can tell the three sources apart by it.
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.home_search, "method 'onViewClicked'");
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_scan, "method 'onViewClicked'");
    view7f0900d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeLocation = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
  }
}
