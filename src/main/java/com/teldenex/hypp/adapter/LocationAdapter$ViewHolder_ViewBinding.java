/*
 * Puts the text view of a location row onto a LocationAdapter.ViewHolder and clears it on unbind;
 * a second unbind throws because the stored holder is already null.
 */
package com.teldenex.hypp.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class LocationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocationAdapter.ViewHolder target;

  public LocationAdapter$ViewHolder_ViewBinding(LocationAdapter.ViewHolder target, View source) {
    this.target = target;

    // A view with id item_text and this type must exist in the row, or binding fails.
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    LocationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText = null;
  }
}
