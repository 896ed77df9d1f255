/*
 * Binds MembershipInfoActivity's view fields to layout views by resource id and routes clicks on
 * the back view to onViewClicked. The one-argument constructor searches the activity window's
 * decor view. unbind clears the fields and detaches the click listener, and it throws if it runs
 * twice.
 */
package com.teldenex.hypp.app.membership;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class MembershipInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a second unbind can be detected.
   */
  private MembershipInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener this class installed on the back view.
   */
  private View backView;

  public MembershipInfoActivity_ViewBinding(MembershipInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The parameter is final because the anonymous click listener below captures it.
   */
  public MembershipInfoActivity_ViewBinding(final MembershipInfoActivity target, View source) {
    this.target = target;

    View view;
    target.infoMoney = Utils.findRequiredViewAsType(source, R.id.info_money, "field 'infoMoney'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", AppCompatTextView.class);
    // The back view must exist; the quoted text appears in the error raised when it is missing.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the first one has been
    // handled, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MembershipInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoMoney = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyText = null;

    // Detaching the listener stops the back view from keeping the activity reachable through the
    // anonymous class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
