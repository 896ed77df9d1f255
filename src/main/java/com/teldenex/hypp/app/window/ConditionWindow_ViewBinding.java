/*
 * Wires ConditionWindow's two grids and three clickable views from the inflated layout. Each click
 * goes through a debouncing listener into onViewClicked, which branches on the view id. The
 * clickable views are kept in fields so that unbind can detach their listeners. unbind also clears
 * the grid references and throws if it is called a second time.
 */
package com.teldenex.hypp.app.window;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MyGridView;

public class ConditionWindow_ViewBinding implements Unbinder {
  private ConditionWindow target;

  private View resetView;

  private View finishView;

  private View backgroundGroupView;

  public ConditionWindow_ViewBinding(final ConditionWindow target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing from the layout, so a layout without these
    // grids fails at bind time.
    target.conditionActivity = Utils.findRequiredViewAsType(source, R.id.condition_activity, "field 'conditionActivity'", MyGridView.class);
    target.conditionType = Utils.findRequiredViewAsType(source, R.id.condition_type, "field 'conditionType'", MyGridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.reset, "method 'onViewClicked'");
    resetView = view;
    // All three listeners go to the same handler, and the clicked view's id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.condition_background_group, "method 'onViewClicked'");
    backgroundGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ConditionWindow target = this.target;
    // The target is nulled after this check, which makes a second unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conditionActivity = null;
    target.conditionType = null;

    // Detaching the listeners stops the views from calling into the released window.
    resetView.setOnClickListener(null);
    resetView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    backgroundGroupView.setOnClickListener(null);
    backgroundGroupView = null;
  }
}
