/*
 * Binds PieceCardPayActivity's shop title, item name and total text fields to views under a root
 * view, and sends taps on the buy view to the activity's onViewClicked. The constructor must run
 * before the activity reads those fields, and unbind clears them and detaches the listener.
 */
package com.teldenex.hypp.app.piece;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class PieceCardPayActivity_ViewBinding implements Unbinder {
  private PieceCardPayActivity target;

  /**
   * Held only so unbind can remove the click listener from the buy view.
   */
  private View view2131296320;

  public PieceCardPayActivity_ViewBinding(PieceCardPayActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PieceCardPayActivity_ViewBinding(final PieceCardPayActivity target, View source) {
    this.target = target;

    View view;
    target.shopTitle = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'shopTitle'", AppCompatTextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.buy_piece, "method 'onViewClicked'");
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PieceCardPayActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopTitle = null;
    target.itemName = null;
    target.totalMoney = null;

    view2131296320.setOnClickListener(null);
    view2131296320 = null;
  }
}
