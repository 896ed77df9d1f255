/*
 * Wires the login screen's views into a LoginActivity. The constructor looks up the account and
 * password inputs and the register, forget and login buttons in a source view, stores the two
 * inputs on the activity and routes all three buttons' clicks to the activity's one onViewClicked
 * handler. The button views are kept in fields so that unbind can detach their listeners later.
 */
package com.teldenex.hypp.app.user;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View registerView;
  private View forgetView;
  private View loginView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.inputAccount = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'inputAccount'", AppCompatEditText.class);
    target.inputPwd = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'inputPwd'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    registerView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // reaches onViewClicked once; the handler tells the three buttons apart by the view it gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget, "method 'onViewClicked'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since target is cleared at the start of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputAccount = null;
    target.inputPwd = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    registerView.setOnClickListener(null);
    registerView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
