/*
 * Binds the seven text views of a WalletCostDetailActivity layout to its fields by id and nulls
 * all of them again on unbind. Each lookup uses findRequiredViewAsType, which throws when the id
 * is missing from the layout or the view has another type, and names the field in its message. The
 * one-argument constructor searches the activity window's decor view. unbind clears target before
 * the fields, so it can run once and a second call throws IllegalStateException.
 */
package com.teldenex.hypp.app.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class WalletCostDetailActivity_ViewBinding implements Unbinder {
  private WalletCostDetailActivity target;

  @UiThread
  public WalletCostDetailActivity_ViewBinding(WalletCostDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletCostDetailActivity_ViewBinding(WalletCostDetailActivity target, View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", AppCompatTextView.class);
    target.costMoney = Utils.findRequiredViewAsType(source, R.id.cost_money, "field 'costMoney'", AppCompatTextView.class);
    // costStatus and costType are bound here even though the activity never sets their text.
    target.costStatus = Utils.findRequiredViewAsType(source, R.id.cost_status, "field 'costStatus'", AppCompatTextView.class);
    target.costType = Utils.findRequiredViewAsType(source, R.id.cost_type, "field 'costType'", AppCompatTextView.class);
    target.costTime = Utils.findRequiredViewAsType(source, R.id.cost_time, "field 'costTime'", AppCompatTextView.class);
    target.costOrder = Utils.findRequiredViewAsType(source, R.id.cost_order, "field 'costOrder'", AppCompatTextView.class);
    target.costWast = Utils.findRequiredViewAsType(source, R.id.cost_wast, "field 'costWast'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletCostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.costMoney = null;
    target.costStatus = null;
    target.costType = null;
    target.costTime = null;
    target.costOrder = null;
    target.costWast = null;
  }
}
