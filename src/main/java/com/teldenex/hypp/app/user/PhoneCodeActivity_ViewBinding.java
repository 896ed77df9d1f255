/*
 * Wires a PhoneCodeActivity to its layout. The constructor looks up each required view under a
 * source view and stores it in the activity's fields. It also attaches debounced click listeners
 * to the get-code text and the picture-code image, and both forward to the activity's
 * onViewClicked. unbind reverses this by nulling the fields and detaching the listeners, and it
 * may succeed only once per binding.
 */
package com.teldenex.hypp.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class PhoneCodeActivity_ViewBinding implements Unbinder {
  private PhoneCodeActivity target;

  private View view2131296410;

  private View view2131296624;

  @UiThread
  public PhoneCodeActivity_ViewBinding(PhoneCodeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCodeActivity_ViewBinding(final PhoneCodeActivity target, View source) {
    this.target = target;

    View view;
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", AppCompatEditText.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputCode'", AppCompatEditText.class);
    // The view is kept in a field here as well as cast into the activity, because unbind needs it
    // to remove the listener after the activity's field has been nulled.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", AppCompatTextView.class);
    view2131296410 = view;
    // The clicked view is passed through, so the one shared handler can tell the two clickable
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputPicCode = Utils.findRequiredViewAsType(source, R.id.input_pic_code, "field 'inputPicCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.pic_code, "field 'picCode' and method 'onViewClicked'");
    target.picCode = Utils.castView(view, R.id.pic_code, "field 'picCode'", AppCompatImageView.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.picCodeGroup = Utils.findRequiredViewAsType(source, R.id.pic_code_group, "field 'picCodeGroup'", LinearLayoutCompat.class);
    target.picCodeLine = Utils.findRequiredView(source, R.id.pic_code_line, "field 'picCodeLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCodeActivity target = this.target;
    // Clearing target below makes a second unbind fail here instead of writing into an activity
    // that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhone = null;
    target.inputCode = null;
    target.getCode = null;
    target.inputPicCode = null;
    target.picCode = null;
    target.picCodeGroup = null;
    target.picCodeLine = null;

    // Listeners are removed through the views kept in this object, since the activity's fields are
    // already null at this point.
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
  }
}
