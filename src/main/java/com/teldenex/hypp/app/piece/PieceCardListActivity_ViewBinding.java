/*
 * Binds PieceCardListActivity's RecyclerView and MySwipeRefreshLayout fields from the activity's
 * view tree and clears both on unbind. Binding throws at bind time if either id is missing or has
 * the wrong type. The swipe layout must be a MySwipeRefreshLayout, since the lookup checks against
 * that class.
 */
package com.teldenex.hypp.app.piece;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class PieceCardListActivity_ViewBinding implements Unbinder {
  private PieceCardListActivity target;

  public PieceCardListActivity_ViewBinding(PieceCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PieceCardListActivity_ViewBinding(PieceCardListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PieceCardListActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
