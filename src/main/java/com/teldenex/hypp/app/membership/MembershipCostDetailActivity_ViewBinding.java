/*
 * Binds the six text views of MembershipCostDetailActivity to layout views by resource id and
 * clears them on unbind. The one-argument constructor searches the activity window's decor view,
 * and the two-argument one searches the given view. unbind throws if it runs a second time.
 */
package com.teldenex.hypp.app.membership;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class MembershipCostDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that null marks the bindings as already released.
   */
  private MembershipCostDetailActivity target;

  public MembershipCostDetailActivity_ViewBinding(MembershipCostDetailActivity target) {
    // Uses the window's decor view, so views anywhere in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MembershipCostDetailActivity_ViewBinding(MembershipCostDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup needs a view with this id that is an AppCompatTextView; the quoted text names
    // the field in the error raised when it is not.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", AppCompatTextView.class);
    target.costMoney = Utils.findRequiredViewAsType(source, R.id.cost_money, "field 'costMoney'", AppCompatTextView.class);
    target.costStatus = Utils.findRequiredViewAsType(source, R.id.cost_status, "field 'costStatus'", AppCompatTextView.class);
    target.costTime = Utils.findRequiredViewAsType(source, R.id.cost_time, "field 'costTime'", AppCompatTextView.class);
    target.costOrder = Utils.findRequiredViewAsType(source, R.id.cost_order, "field 'costOrder'", AppCompatTextView.class);
    target.costWast = Utils.findRequiredViewAsType(source, R.id.cost_wast, "field 'costWast'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MembershipCostDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be freed independently of the activity.
    target.itemTitle = null;
    target.costMoney = null;
    target.costStatus = null;
    target.costTime = null;
    target.costOrder = null;
    target.costWast = null;
  }
}
