/*
 * Binds UserIconActivity's menu image and photo view, and routes clicks on the menu image and the
 * back view to onViewClicked. Both clickable views are stored so unbind can remove their listeners
 * before clearing every reference.
 */
package com.teldenex.hypp.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.teldenex.hypp.R;

@UiThread
public class UserIconActivity_ViewBinding implements Unbinder {
  private UserIconActivity target;

  private View view2131296451;

  private View view2131296298;

  @UiThread
  public UserIconActivity_ViewBinding(UserIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserIconActivity_ViewBinding(final UserIconActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View for the click listener, then cast for the field,
    // so the same view serves both purposes.
    view = Utils.findRequiredView(source, R.id.header_menu_img, "field 'headerMenuImg' and method 'onViewClicked'");
    target.headerMenuImg = Utils.castView(view, R.id.header_menu_img, "field 'headerMenuImg'", AppCompatImageView.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is required: a missing id or a wrong type fails at bind time.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296298 = view;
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
    UserIconActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerMenuImg = null;
    target.photoView = null;

    // Detaches the debouncing click handlers, which hold a reference to the activity.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
  }
}
