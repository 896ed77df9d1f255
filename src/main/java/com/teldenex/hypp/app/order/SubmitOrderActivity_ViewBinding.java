/*
 * Connects SubmitOrderActivity's annotated view fields and click handler to views in its layout,
 * and releases them again. Construction looks up each view by id through Utils, which fails when
 * one is missing or of the wrong type, and gives the coupon row, member row and submit button a
 * DebouncingOnClickListener that calls onViewClicked. unbind clears the fields and listeners and
 * may run only once.
 */
package com.teldenex.hypp.app.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as released.
   */
  private SubmitOrderActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners; the submit button has no
   * field in the activity.
   */
  private View view7f090059;

  private View view7f090127;

  private View view7f090069;

  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // Binds against the window's decor view, so every id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", AppCompatTextView.class);
    target.factMoney = Utils.findRequiredViewAsType(source, R.id.fact_money, "field 'factMoney'", AppCompatTextView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", AppCompatTextView.class);
    // This view is both a field and a click target, so it is looked up generically, then cast, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.coupon_group, "field 'couponGroup' and method 'onViewClicked'");
    target.couponGroup = Utils.castView(view, R.id.coupon_group, "field 'couponGroup'", LinearLayoutCompat.class);
    view7f090069 = view;
    // A debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cardInfo = Utils.findRequiredViewAsType(source, R.id.card_info, "field 'cardInfo'", AppCompatTextView.class);
    target.opening = Utils.findRequiredViewAsType(source, R.id.opening, "field 'opening'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.member_group, "field 'memberGroup' and method 'onViewClicked'");
    target.memberGroup = Utils.castView(view, R.id.member_group, "field 'memberGroup'", LinearLayout.class);
    view7f090127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopTitle = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'shopTitle'", AppCompatTextView.class);
    target.oldCardText = Utils.findRequiredViewAsType(source, R.id.old_card_text, "field 'oldCardText'", AppCompatTextView.class);
    // The submit button gets only a click handler, no activity field.
    view = Utils.findRequiredView(source, R.id.commit_order, "method 'onViewClicked'");
    view7f090059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitOrderActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity no longer holds the views.
    target.recyclerView = null;
    target.totalMoney = null;
    target.factMoney = null;
    target.coupon = null;
    target.couponGroup = null;
    target.cardInfo = null;
    target.opening = null;
    target.memberGroup = null;
    target.shopTitle = null;
    target.oldCardText = null;

    // Removes each listener so the views no longer reference the activity through onViewClicked.
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
  }
}
