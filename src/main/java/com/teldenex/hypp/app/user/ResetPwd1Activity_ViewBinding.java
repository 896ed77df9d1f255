/*
 * Binds the activity's single input field from its window content and clears it again on unbind,
 * which throws if it is called a second time.
 */
package com.teldenex.hypp.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class ResetPwd1Activity_ViewBinding implements Unbinder {
  private ResetPwd1Activity target;

  @UiThread
  public ResetPwd1Activity_ViewBinding(ResetPwd1Activity target) {
    // The view is looked up from the decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwd1Activity_ViewBinding(ResetPwd1Activity target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwd1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
  }
}
