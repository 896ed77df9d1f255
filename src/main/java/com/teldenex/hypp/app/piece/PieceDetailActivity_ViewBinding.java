/*
 * Binds PieceDetailActivity's six text and list fields and its join button to views under a root
 * view, and sends taps on the join button to onViewClicked. Every view is required, so a missing
 * id or a view of another type fails at bind time. unbind nulls all seven fields, detaches the
 * button's listener and may be called only once.
 */
package com.teldenex.hypp.app.piece;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class PieceDetailActivity_ViewBinding implements Unbinder {
  private PieceDetailActivity target;

  private View view2131296629;

  public PieceDetailActivity_ViewBinding(PieceDetailActivity target) {
    // Roots the lookup at the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public PieceDetailActivity_ViewBinding(final PieceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.pieceTitle = Utils.findRequiredViewAsType(source, R.id.piece_title, "field 'pieceTitle'", AppCompatTextView.class);
    target.pieceText = Utils.findRequiredViewAsType(source, R.id.piece_text, "field 'pieceText'", AppCompatTextView.class);
    target.pieceOldMoney = Utils.findRequiredViewAsType(source, R.id.piece_old_money, "field 'pieceOldMoney'", AppCompatTextView.class);
    target.pieceMoney = Utils.findRequiredViewAsType(source, R.id.piece_money, "field 'pieceMoney'", AppCompatTextView.class);
    target.pieceNumTime = Utils.findRequiredViewAsType(source, R.id.piece_num_time, "field 'pieceNumTime'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The join button is both a field and a click target, so it is found once as a plain View,
    // then cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.pieceBtn, "field 'pieceBtn' and method 'onViewClicked'");
    target.pieceBtn = Utils.castView(view, R.id.pieceBtn, "field 'pieceBtn'", AppCompatTextView.class);
    view2131296629 = view;
    // The debouncing listener drops taps that arrive before the previous one has finished, which
    // keeps a quick double tap from starting the pay screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PieceDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieceTitle = null;
    target.pieceText = null;
    target.pieceOldMoney = null;
    target.pieceMoney = null;
    target.pieceNumTime = null;
    target.recyclerView = null;
    target.pieceBtn = null;

    view2131296629.setOnClickListener(null);
    view2131296629 = null;
  }
}
