/*
 * Binds WalletActivity's four views by id and wires the back and wallet_background views to
 * onViewClicked through DebouncingOnClickListener. The two click views are kept in fields so that
 * unbind can detach their listeners. unbind also nulls the four view fields and the target, and a
 * second call throws IllegalStateException. The one-argument constructor uses the activity
 * window's decor view as the root to search.
 */
package com.teldenex.hypp.app.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the same holds for viewBack.
   */
  private View viewWalletBackground;

  private View viewBack;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    // One local is reused for both click views, and each is saved to its own field straight after
    // lookup.
    View view;
    target.walletMoney = Utils.findRequiredViewAsType(source, R.id.wallet_money, "field 'walletMoney'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener forwards a click to doClick but ignores quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_background, "method 'onViewClicked'");
    viewWalletBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // The first unbind nulls target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletMoney = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyText = null;

    // Listeners are removed while the saved references still exist; once they are nulled the views
    // can no longer be reached.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWalletBackground.setOnClickListener(null);
    viewWalletBackground = null;
  }
}
