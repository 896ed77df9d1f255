/*
 * Fills SearchPeopleActivity's input field and list view from its layout, searching the window's
 * decor view by default, and nulls both on unbind. A second unbind throws, because the first one
 * clears the target reference.
 */
package com.teldenex.hypp.app.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class SearchPeopleActivity_ViewBinding implements Unbinder {
  private SearchPeopleActivity target;

  @UiThread
  public SearchPeopleActivity_ViewBinding(SearchPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPeopleActivity_ViewBinding(SearchPeopleActivity target, View source) {
    this.target = target;

    // Either lookup throws if the id is missing or the view has another type.
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPeopleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.listView = null;
  }
}
