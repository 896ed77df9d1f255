/*
 * Connects PieceActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields and wires the protocol and join views to onViewClicked, and unbind
 * reverses all of it. ButterKnife.bind(activity) goes through the one-argument constructor, which
 * searches from the window's decor view, so setContentView has to run before bind.
 */
package com.teldenex.hypp.app.piece;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class PieceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private PieceActivity target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View pieceProtocolView;

  private View pieceView;

  public PieceActivity_ViewBinding(PieceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PieceActivity_ViewBinding(final PieceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, quoting the field name, when the id is absent or the view has another
    // class, so a layout lacking any of these ids fails at bind time.
    target.pieceTitle = Utils.findRequiredViewAsType(source, R.id.piece_title, "field 'pieceTitle'", AppCompatTextView.class);
    target.pieceTime = Utils.findRequiredViewAsType(source, R.id.piece_time, "field 'pieceTime'", AppCompatTextView.class);
    target.pieceText = Utils.findRequiredViewAsType(source, R.id.piece_text, "field 'pieceText'", AppCompatTextView.class);
    target.pieceMoney = Utils.findRequiredViewAsType(source, R.id.piece_money, "field 'pieceMoney'", AppCompatTextView.class);
    target.pieceMsg = Utils.findRequiredViewAsType(source, R.id.piece_msg, "field 'pieceMsg'", AppCompatTextView.class);
    target.pieceOldMoney = Utils.findRequiredViewAsType(source, R.id.piece_old_money, "field 'pieceOldMoney'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.piece_protocol, "method 'onViewClicked'");
    pieceProtocolView = view;
    // The debouncing listener ignores a click that follows the previous one too closely before
    // passing it to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.piece, "method 'onViewClicked'");
    pieceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PieceActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieceTitle = null;
    target.pieceTime = null;
    target.pieceText = null;
    target.pieceMoney = null;
    target.pieceMsg = null;
    target.pieceOldMoney = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyText = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    pieceProtocolView.setOnClickListener(null);
    pieceProtocolView = null;
    pieceView.setOnClickListener(null);
    pieceView = null;
  }
}
