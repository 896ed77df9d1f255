/*
 * Connects PieceRuleActivity's text field to the layout view with id text, and disconnects it
 * again. The one-argument constructor searches the activity's window decor view, so the content
 * view must already be set.
 */
package com.teldenex.hypp.app.piece;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class PieceRuleActivity_ViewBinding implements Unbinder {
  private PieceRuleActivity target;

  @UiThread
  public PieceRuleActivity_ViewBinding(PieceRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PieceRuleActivity_ViewBinding(PieceRuleActivity target, View source) {
    this.target = target;

    // Throws instead of leaving the field null if the view is missing or has another type.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PieceRuleActivity target = this.target;
    // The target is cleared first, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
