/*
 * Binds the text view of a shop-type grid row to its holder by id and clears it again on unbind,
 * which may run only once per binding.
 */
package com.teldenex.hypp.app.window;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class ConditionWindow$IndustryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConditionWindow.IndustryAdapter.ViewHolder target;

  public ConditionWindow$IndustryAdapter$ViewHolder_ViewBinding(
      ConditionWindow.IndustryAdapter.ViewHolder target, View source) {
    // The target is kept so that unbind can null the same holder's field later.
    this.target = target;

    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ConditionWindow.IndustryAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText = null;
  }
}
