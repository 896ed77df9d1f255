/*
 * Binds the five views of the refresh-list layout to MinePieceActivity's package-private fields.
 * The constructor looks each one up by id and type in the source view, and unbind sets them back
 * to null. No click listeners are attached, so unbind only clears fields, and it throws if called
 * a second time.
 */
package com.teldenex.hypp.app.user;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class MinePieceActivity_ViewBinding implements Unbinder {
  private MinePieceActivity target;

  public MinePieceActivity_ViewBinding(MinePieceActivity target) {
    // Searches from the window's decor view, so it must run after setContentView, as
    // MinePieceActivity does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public MinePieceActivity_ViewBinding(MinePieceActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'emptyImage'", AppCompatImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", AppCompatTextView.class);
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.emptyGroup, "field 'emptyGroup'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    MinePieceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyImage = null;
    target.emptyText = null;
    target.emptyGroup = null;
  }
}
