/*
 * Binds the three list and refresh views of GoodsCommentActivity by id when constructed and nulls
 * them again in unbind. A missing view or one of the wrong type makes findRequiredViewAsType fail
 * during construction, and a second unbind call throws.
 */
package com.teldenex.hypp.app.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MyGridView;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class GoodsCommentActivity_ViewBinding implements Unbinder {
  private GoodsCommentActivity target;

  public GoodsCommentActivity_ViewBinding(GoodsCommentActivity target) {
    // With only an activity, views are looked up from its window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsCommentActivity_ViewBinding(GoodsCommentActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoodsCommentActivity target = this.target;
    // The null target marks a binding already released, so unbind works once per instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
