/*
 * Binds PieceGoodsPayActivity's name, price, count, total and old-card text fields and its minus
 * image to views under a root, and sends taps on the minus, plus and buy views to onViewClicked.
 * Each tap passes the tapped view, and onViewClicked switches on its id. Each lookup is required
 * and fails at bind time if the view is missing or of the wrong type. unbind nulls the fields,
 * detaches all three listeners and may run only once.
 */
package com.teldenex.hypp.app.piece;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class PieceGoodsPayActivity_ViewBinding implements Unbinder {
  private PieceGoodsPayActivity target;

  /**
   * The three clickable views are held only so unbind can remove their listeners.
   */
  private View view2131296594;

  private View view2131296593;

  private View view2131296320;

  public PieceGoodsPayActivity_ViewBinding(PieceGoodsPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PieceGoodsPayActivity_ViewBinding(final PieceGoodsPayActivity target, View source) {
    this.target = target;

    View view;
    target.pieceName = Utils.findRequiredViewAsType(source, R.id.piece_name, "field 'pieceName'", AppCompatTextView.class);
    target.oldMoney = Utils.findRequiredViewAsType(source, R.id.old_money, "field 'oldMoney'", AppCompatTextView.class);
    target.unitMoney = Utils.findRequiredViewAsType(source, R.id.unit_money, "field 'unitMoney'", AppCompatTextView.class);
    // The minus view is both a field and a click target, so one lookup serves both the cast and
    // the listener. Plus and buy have no field and are found only as plain views.
    view = Utils.findRequiredView(source, R.id.num_minus, "field 'numMinus' and method 'onViewClicked'");
    target.numMinus = Utils.castView(view, R.id.num_minus, "field 'numMinus'", AppCompatImageView.class);
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view lets onViewClicked tell the three buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    target.numText = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'numText'", AppCompatTextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", AppCompatTextView.class);
    target.oldCardText = Utils.findRequiredViewAsType(source, R.id.old_card_text, "field 'oldCardText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.num_add, "method 'onViewClicked'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_piece, "method 'onViewClicked'");
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PieceGoodsPayActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieceName = null;
    target.oldMoney = null;
    target.unitMoney = null;
    target.numMinus = null;
    target.numText = null;
    target.totalMoney = null;
    target.oldCardText = null;

    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
  }
}
