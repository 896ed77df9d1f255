/*
 * Finds the search screen's input, list, refresh layout and empty view under the given root,
 * stores them on the activity, and makes the back view call its onViewClicked. unbind clears those
 * fields and the listener, and throws if called a second time.
 */
package com.teldenex.hypp.app.shop;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class GoodsSearchActivity_ViewBinding implements Unbinder {
  private GoodsSearchActivity target;

  private View view2131296298;

  public GoodsSearchActivity_ViewBinding(GoodsSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if an id is missing or the view has another type, so the layout must
   * contain all five views.
   */
  public GoodsSearchActivity_ViewBinding(final GoodsSearchActivity target, View source) {
    this.target = target;

    View view;
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.emptyGroup, "field 'emptyGroup'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the handler with no arguments, since the search activity's onViewClicked takes
        // none and only finishes the screen.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GoodsSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyGroup = null;

    view2131296298.setOnClickListener(null);
    view2131296298 = null;
  }
}
