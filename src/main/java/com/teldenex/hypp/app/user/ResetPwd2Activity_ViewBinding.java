/*
 * Binds the two password fields of ResetPwd2Activity from its window content and nulls them on
 * unbind, which throws once the target has been cleared.
 */
package com.teldenex.hypp.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class ResetPwd2Activity_ViewBinding implements Unbinder {
  private ResetPwd2Activity target;

  @UiThread
  public ResetPwd2Activity_ViewBinding(ResetPwd2Activity target) {
    // Delegates with the decor view as root, so setContentView must come first or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwd2Activity_ViewBinding(ResetPwd2Activity target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
    target.input2 = Utils.findRequiredViewAsType(source, R.id.input2, "field 'input2'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwd2Activity target = this.target;
    // A binding can be cleared only once, and a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.input2 = null;
  }
}
