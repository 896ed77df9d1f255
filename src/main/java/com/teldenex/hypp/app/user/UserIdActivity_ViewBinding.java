/*
 * Binds UserIdActivity's single input field by id and clears it again on unbind. A second unbind
 * throws, because target is already null by then.
 */
package com.teldenex.hypp.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

@UiThread
public class UserIdActivity_ViewBinding implements Unbinder {
  private UserIdActivity target;

  @UiThread
  public UserIdActivity_ViewBinding(UserIdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserIdActivity_ViewBinding(UserIdActivity target, View source) {
    this.target = target;

    // Binding fails if the layout has no input view of type AppCompatEditText.
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserIdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
  }
}
