/*
 * Fills MineFragment's avatar, name, phone and message-dot fields from the inflated view. It then
 * attaches a debouncing click listener to each of the fourteen menu rows, and every one of them
 * calls the same onViewClicked with the tapped View. Each clickable row is also saved in a field
 * of this binding so unbind can remove its listener later.
 */
package com.teldenex.hypp.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

/**
 * Binds the profile tab's user views and routes the fourteen menu rows to onViewClicked. unbind
 * clears them all and may run only once.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  private MineFragment target;

  /**
   * Each of these fourteen fields pairs with one R.id row bound in the constructor and exists so
   * unbind can call setOnClickListener(null) on it.
   */
  private View userGroupView;

  private View minePieceView;

  private View mineWalletView;

  private View mineMembershipView;

  private View mineCouponView;

  private View mineTicketView;

  private View mineCollectView;

  private View mineFootprintView;

  private View mineAttentionView;

  private View mineCommentView;

  private View mineContactView;

  private View mineAdviceView;

  private View mineMsgView;

  private View mineSettingView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both looks up and casts, throwing IllegalStateException with the
    // quoted description if the id is absent or the view is of another class.
    target.mineIcon = Utils.findRequiredViewAsType(source, R.id.mine_icon, "field 'mineIcon'", AppCompatImageView.class);
    target.mineName = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'mineName'", AppCompatTextView.class);
    target.minePhone = Utils.findRequiredViewAsType(source, R.id.mine_phone, "field 'minePhone'", AppCompatTextView.class);
    // The dot is looked up without a cast, so the layout may use any View subclass for it.
    target.mineMsgDot = Utils.findRequiredView(source, R.id.mine_msg_dot, "field 'mineMsgDot'");
    // The description names only the method because user_group is a click source with no matching
    // field in the fragment.
    view = Utils.findRequiredView(source, R.id.user_group, "method 'onViewClicked'");
    userGroupView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap opens only one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen listeners forward the same way; adding a row means adding its lookup here,
        // a field above and a matching pair of lines in unbind, or its listener stays on the view
        // after unbind.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_piece, "method 'onViewClicked'");
    minePieceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_wallet, "method 'onViewClicked'");
    mineWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_membership, "method 'onViewClicked'");
    mineMembershipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_coupon, "method 'onViewClicked'");
    mineCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ticket, "method 'onViewClicked'");
    mineTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_collect, "method 'onViewClicked'");
    mineCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_footprint, "method 'onViewClicked'");
    mineFootprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_attention, "method 'onViewClicked'");
    mineAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_comment, "method 'onViewClicked'");
    mineCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_contact, "method 'onViewClicked'");
    mineContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_advice, "method 'onViewClicked'");
    mineAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_msg, "method 'onViewClicked'");
    mineMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onViewClicked'");
    mineSettingView = view;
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
    MineFragment target = this.target;
    // Reading target into a local and nulling the field first means a second call throws here,
    // instead of failing with a NullPointerException on a row field that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These four fields belong to the fragment; clearing them lets the old view tree be collected
    // while the fragment object lives on.
    target.mineIcon = null;
    target.mineName = null;
    target.minePhone = null;
    target.mineMsgDot = null;

    // Each anonymous listener captures target, so detaching it stops the destroyed views from
    // pointing back at the fragment.
    userGroupView.setOnClickListener(null);
    userGroupView = null;
    minePieceView.setOnClickListener(null);
    minePieceView = null;
    mineWalletView.setOnClickListener(null);
    mineWalletView = null;
    mineMembershipView.setOnClickListener(null);
    mineMembershipView = null;
    mineCouponView.setOnClickListener(null);
    mineCouponView = null;
    mineTicketView.setOnClickListener(null);
    mineTicketView = null;
    mineCollectView.setOnClickListener(null);
    mineCollectView = null;
    mineFootprintView.setOnClickListener(null);
    mineFootprintView = null;
    mineAttentionView.setOnClickListener(null);
    mineAttentionView = null;
    mineCommentView.setOnClickListener(null);
    mineCommentView = null;
    mineContactView.setOnClickListener(null);
    mineContactView = null;
    mineAdviceView.setOnClickListener(null);
    mineAdviceView = null;
    mineMsgView.setOnClickListener(null);
    mineMsgView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
  }
}
