/*
 * Binds AddApplicationActivity's single input field, using the window's decor view when no source
 * is given, and clears it on unbind; a second unbind throws IllegalStateException.
 */
package com.teldenex.hypp.app.im;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class AddApplicationActivity_ViewBinding implements Unbinder {
  private AddApplicationActivity target;

  public AddApplicationActivity_ViewBinding(AddApplicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddApplicationActivity_ViewBinding(AddApplicationActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout has no input view or it is not an
    // AppCompatEditText.
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    AddApplicationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
  }
}
