/*
 * Binds the R.id.input view of a UserNameActivity layout to the activity's input field and clears
 * that field on unbind. The one-argument constructor searches the window's decor view, and a
 * missing or wrongly typed view makes findRequiredViewAsType throw.
 */
package com.teldenex.hypp.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class UserNameActivity_ViewBinding implements Unbinder {
  private UserNameActivity target;

  @UiThread
  public UserNameActivity_ViewBinding(UserNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNameActivity_ViewBinding(UserNameActivity target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNameActivity target = this.target;
    // The first unbind nulls target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
  }
}
