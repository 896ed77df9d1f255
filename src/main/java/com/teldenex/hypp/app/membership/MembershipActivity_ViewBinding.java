/*
 * Binds MembershipActivity's view fields to views in its layout by resource id and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given view. unbind may run once; a second call throws.
 */
package com.teldenex.hypp.app.membership;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class MembershipActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private MembershipActivity target;

  public MembershipActivity_ViewBinding(MembershipActivity target) {
    // Looks up every view in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MembershipActivity_ViewBinding(MembershipActivity target, View source) {
    this.target = target;

    // Each lookup needs a view with that id and type; the quoted text names the field in the error
    // raised when it is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'emptyImage'", AppCompatImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", AppCompatTextView.class);
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.emptyGroup, "field 'emptyGroup'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    MembershipActivity target = this.target;
    // Throws on a second unbind rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the activity keeps no reference to its views after unbinding.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyImage = null;
    target.emptyText = null;
    target.emptyGroup = null;
  }
}
