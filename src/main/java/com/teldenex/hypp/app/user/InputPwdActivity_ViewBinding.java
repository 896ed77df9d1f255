/*
 * Fills InputPwdActivity's two password boxes, agreement checkbox, agreement row and agreement
 * text from the window's decor view, and sends clicks on the agreement row and the finish button
 * to onViewClicked. Both listeners debounce, so a quick second tap is ignored. The clickable views
 * are kept in their own fields, since the finish button has no activity field, so that unbind can
 * detach their listeners before dropping the references. unbind may run only once.
 */
package com.teldenex.hypp.app.user;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class InputPwdActivity_ViewBinding implements Unbinder {
  private InputPwdActivity target;

  private View protocolGroupView;

  private View finishView;

  public InputPwdActivity_ViewBinding(InputPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputPwdActivity_ViewBinding(final InputPwdActivity target, View source) {
    this.target = target;

    View view;
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
    target.input2 = Utils.findRequiredViewAsType(source, R.id.input2, "field 'input2'", AppCompatEditText.class);
    target.protocolCheck = Utils.findRequiredViewAsType(source, R.id.protocolCheck, "field 'protocolCheck'", AppCompatCheckBox.class);
    // Looked up as a plain View first because it serves both as a field and as a click source;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.protocolGroup, "field 'protocolGroup' and method 'onViewClicked'");
    target.protocolGroup = Utils.castView(view, R.id.protocolGroup, "field 'protocolGroup'", LinearLayoutCompat.class);
    protocolGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.protocolText = Utils.findRequiredViewAsType(source, R.id.protocolText, "field 'protocolText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.input2 = null;
    target.protocolCheck = null;
    target.protocolGroup = null;
    target.protocolText = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    protocolGroupView.setOnClickListener(null);
    protocolGroupView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
