/*
 * Binds the order detail screen's views to the activity's fields and routes taps on the call view
 * to the activity's onViewClicked(View). The constructor looks up each view by id, checks its
 * type, and stores it on the activity. unbind() reverses this: it clears every field and removes
 * the click listener. After unbind() the binding cannot be used again.
 */
package com.teldenex.hypp.app.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound and becomes null once unbind() runs. unbind() uses that null as
   * its "already cleared" check.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind() can detach the click listener, because no other field of this binding
   * refers to the call view.
   */
  private View orderCallView;

  /**
   * Binds against the window's decor view, so the activity's content view must be set before this
   * is called, or the required lookups will not find their ids.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, using the quoted description in its
    // message, when the id is missing or the view has another type. A wrong layout therefore fails
    // here rather than later with a null field.
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", AppCompatTextView.class);
    target.orderRestTime = Utils.findRequiredViewAsType(source, R.id.order_rest_time, "field 'orderRestTime'", AppCompatTextView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", AppCompatTextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", AppCompatTextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", AppCompatTextView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", AppCompatTextView.class);
    target.itemRefund = Utils.findRequiredViewAsType(source, R.id.item_refund, "field 'itemRefund'", AppCompatTextView.class);
    target.itemAdvice = Utils.findRequiredViewAsType(source, R.id.item_advice, "field 'itemAdvice'", AppCompatTextView.class);
    target.itemComment = Utils.findRequiredViewAsType(source, R.id.item_comment, "field 'itemComment'", AppCompatTextView.class);
    target.itemAgain = Utils.findRequiredViewAsType(source, R.id.item_again, "field 'itemAgain'", AppCompatTextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.buttonGroup = Utils.findRequiredViewAsType(source, R.id.button_group, "field 'buttonGroup'", LinearLayoutCompat.class);
    // The call view is both a field and a click target, so it is first found as a plain View for
    // the listener and then cast separately to check its type for the field.
    View view = Utils.findRequiredView(source, R.id.order_call, "field 'orderCall' and method 'onViewClicked'");
    target.orderCall = Utils.castView(view, R.id.order_call, "field 'orderCall'", AppCompatTextView.class);
    orderCallView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps, so one burst of clicks
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, so the activity can tell which view was clicked.
        target.onViewClicked(p0);
      }
    });
    target.orderCodeGroup = Utils.findRequiredViewAsType(source, R.id.order_code_group, "field 'orderCodeGroup'", LinearLayoutCompat.class);
    target.orderCodeItemGroup = Utils.findRequiredViewAsType(source, R.id.order_code_item_group, "field 'orderCodeItemGroup'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind() throws instead of silently running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderStatus = null;
    target.orderRestTime = null;
    target.orderTitle = null;
    target.recyclerView = null;
    target.orderMoney = null;
    target.orderNum = null;
    target.orderTime = null;
    target.orderType = null;
    target.itemRefund = null;
    target.itemAdvice = null;
    target.itemComment = null;
    target.itemAgain = null;
    target.swipeRefreshLayout = null;
    target.buttonGroup = null;
    target.orderCall = null;
    target.orderCodeGroup = null;
    target.orderCodeItemGroup = null;

    // Removing the listener drops the anonymous class, and with it the captured activity reference
    // that it holds.
    orderCallView.setOnClickListener(null);
    orderCallView = null;
  }
}
