/*
 * Binds LocationActivity's views and click handlers. The constructor looks up each required view,
 * casts it and assigns it to the activity's field. It also attaches debouncing click listeners on
 * location_curr_text and location_again that forward to onViewClicked. unbind reverses all of this
 * once and throws if it is called again.
 */
package com.teldenex.hypp.app.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * Views are kept so that unbind can detach their click listeners.
   */
  private View view2131296543;

  private View view2131296541;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type, and the message names the
    // field.
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    // location_curr_text is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.location_curr_text, "field 'locationCurrText' and method 'onViewClicked'");
    target.locationCurrText = Utils.castView(view, R.id.location_curr_text, "field 'locationCurrText'", AppCompatTextView.class);
    view2131296543 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked cannot finish the
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_again, "method 'onViewClicked'");
    view2131296541 = view;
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
    LocationActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.locationCurrText = null;

    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
  }
}
