/*
 * Looks up the withdraw screen's views in a source view and stores four of them in fields of the
 * WithdrawActivity target. Clicks on three views (withdraw_all, withdraw_history, commit) go to
 * the target's single onViewClicked method. These clickable views are also kept in this object's
 * own fields so that unbind can detach their listeners later. unbind clears both the target's
 * fields and those listeners, and it may run only once per binding.
 */
package com.teldenex.hypp.app.wallet;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View view2131296813;

  private View view2131296812;

  private View view2131296344;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // The one-argument form searches the activity's whole window decor view, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source or the view has another type;
    // the quoted text names the field or method in that error.
    target.accountZfb = Utils.findRequiredViewAsType(source, R.id.account_zfb, "field 'accountZfb'", AppCompatEditText.class);
    target.walletRest = Utils.findRequiredViewAsType(source, R.id.wallet_rest, "field 'walletRest'", AppCompatTextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
    // withdraw_all is both a bound field and a click source, so it is found once, then cast, and
    // the same view is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.withdraw_all, "field 'withdrawAll' and method 'onViewClicked'");
    target.withdrawAll = Utils.castView(view, R.id.withdraw_all, "field 'withdrawAll'", AppCompatTextView.class);
    view2131296812 = view;
    // All three listeners pass the clicked view to the same onViewClicked, so the target must tell
    // the sources apart from that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_history, "method 'onViewClicked'");
    view2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountZfb = null;
    target.walletRest = null;
    target.input = null;
    target.withdrawAll = null;

    // Each listener is removed because the anonymous listeners hold the target, and the views
    // would otherwise keep it reachable.
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
