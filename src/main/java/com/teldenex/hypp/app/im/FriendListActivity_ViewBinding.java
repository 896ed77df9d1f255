/*
 * Connects FriendListActivity's fields and header click handlers to views found in a layout, and
 * releases them on unbind. The constructor assigns redDot, input and listView and sets debounced
 * click listeners that call onViewClicked. unbind clears all of this and can be called only once.
 */
package com.teldenex.hypp.app.im;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class FriendListActivity_ViewBinding implements Unbinder {
  private FriendListActivity target;

  private View headerBackView;

  private View headerMenuTxtView;

  public FriendListActivity_ViewBinding(FriendListActivity target) {
    // Uses the window's decor view as the root to search, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout.
    target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onViewClicked'");
    headerBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so onViewClicked does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_menu_txt, "method 'onViewClicked'");
    headerMenuTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FriendListActivity target = this.target;
    // A second unbind fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redDot = null;
    target.input = null;
    target.listView = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;
    headerMenuTxtView.setOnClickListener(null);
    headerMenuTxtView = null;
  }
}
