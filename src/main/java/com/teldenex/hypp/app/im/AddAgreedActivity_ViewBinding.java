/*
 * Finds the four display views of AddAgreedActivity and wires the agree and refuse buttons to its
 * onViewClicked, which picks an action by view id. The one-argument constructor binds against the
 * window's decor view, so it only works after setContentView has put the layout in place. unbind
 * clears the fields and detaches both listeners, and it throws IllegalStateException on a second
 * call.
 */
package com.teldenex.hypp.app.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class AddAgreedActivity_ViewBinding implements Unbinder {
  private AddAgreedActivity target;

  /**
   * Kept so unbind can remove the listeners these two buttons hold.
   */
  private View agreeView;
  private View refuseView;

  @UiThread
  public AddAgreedActivity_ViewBinding(AddAgreedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAgreedActivity_ViewBinding(final AddAgreedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the layout lacks the id or the
    // view is not the declared AppCompatImageView or AppCompatTextView.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    target.itemReason = Utils.findRequiredViewAsType(source, R.id.item_reason, "field 'itemReason'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.agree, "method 'onViewClicked'");
    agreeView = view;
    // The debouncing listener ignores repeat taps that arrive too quickly, which helps keep a
    // double tap from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse, "method 'onViewClicked'");
    refuseView = view;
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
    AddAgreedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemName = null;
    target.itemText = null;
    target.itemReason = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;
  }
}
