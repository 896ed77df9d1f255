/*
 * Connects MembershipRechargeActivity's annotated fields to views found by id under a source view,
 * and sends clicks on the buy button to onViewClicked. unbind undoes this once: it nulls every
 * field and removes the click listener, and a second call throws IllegalStateException.
 */
package com.teldenex.hypp.app.membership;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class MembershipRechargeActivity_ViewBinding implements Unbinder {
  private MembershipRechargeActivity target;

  private View buyPieceView;

  /**
   * Uses the window's decor view as the source, so ids are looked up across the whole activity
   * layout.
   */
  public MembershipRechargeActivity_ViewBinding(MembershipRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MembershipRechargeActivity_ViewBinding(final MembershipRechargeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description when the id is missing from the layout
    // or the view has another type.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemDiscount = Utils.findRequiredViewAsType(source, R.id.item_discount, "field 'itemDiscount'", AppCompatTextView.class);
    target.itemNum = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'itemNum'", AppCompatTextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'itemDesc'", AppCompatTextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", AppCompatTextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", AppCompatTextView.class);
    target.factMoney = Utils.findRequiredViewAsType(source, R.id.buy_fact, "field 'factMoney'", AppCompatTextView.class);
    // The view is kept in buyPieceView so that unbind can later clear its listener.
    view = Utils.findRequiredView(source, R.id.buy_piece, "method 'onViewClicked'");
    buyPieceView = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap does not start two
    // order requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MembershipRechargeActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemName = null;
    target.itemDiscount = null;
    target.itemNum = null;
    target.itemDesc = null;
    target.itemMoney = null;
    target.totalMoney = null;
    target.factMoney = null;

    buyPieceView.setOnClickListener(null);
    buyPieceView = null;
  }
}
