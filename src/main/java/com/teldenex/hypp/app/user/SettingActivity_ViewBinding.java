/*
 * Connects SettingActivity to its layout. The two checkboxes and the version text are stored in
 * the activity, and the version, reset-password and exit views each get a debounced click listener
 * that forwards to onViewClicked. The reset and exit views have no field in the activity, so only
 * this object keeps them. unbind nulls the fields, removes all three listeners and refuses a
 * second call.
 */
package com.teldenex.hypp.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131296794;

  private View view2131296658;

  private View view2131296386;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.collectSwitch = Utils.findRequiredViewAsType(source, R.id.collect_switch, "field 'collectSwitch'", AppCompatCheckBox.class);
    target.attentionSwitch = Utils.findRequiredViewAsType(source, R.id.attention_switch, "field 'attentionSwitch'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.version, "field 'version' and method 'onViewClicked'");
    target.version = Utils.castView(view, R.id.version, "field 'version'", AppCompatTextView.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a method is bound for this id, so the view is found but neither cast nor assigned to
    // the activity.
    view = Utils.findRequiredView(source, R.id.reset_pwd, "method 'onViewClicked'");
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClicked'");
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectSwitch = null;
    target.attentionSwitch = null;
    target.version = null;

    // Listeners are detached through the views kept here, because the activity holds no reference
    // to two of them.
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
