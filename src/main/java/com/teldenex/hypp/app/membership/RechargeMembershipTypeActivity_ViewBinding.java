/*
 * Connects RechargeMembershipTypeActivity's RecyclerView and MySwipeRefreshLayout fields to views
 * found by id. It attaches no click handlers; unbind nulls both fields once and throws
 * IllegalStateException if called again.
 */
package com.teldenex.hypp.app.membership;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class RechargeMembershipTypeActivity_ViewBinding implements Unbinder {
  private RechargeMembershipTypeActivity target;

  /**
   * The decor view makes the lookup cover the whole activity layout.
   */
  public RechargeMembershipTypeActivity_ViewBinding(RechargeMembershipTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeMembershipTypeActivity_ViewBinding(RechargeMembershipTypeActivity target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type fails here with the quoted field description.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RechargeMembershipTypeActivity target = this.target;
    // A null target shows that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
