/*
 * Binds the text view of one comment-category grid cell to its holder and clears it on unbind. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.teldenex.hypp.app.shop;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class ShopCommentFragment$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopCommentFragment.MyAdapter.ViewHolder target;

  public ShopCommentFragment$MyAdapter$ViewHolder_ViewBinding(ShopCommentFragment.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Finds item_text in the inflated cell and casts it; the quoted field name identifies the
    // field if the lookup fails.
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ShopCommentFragment.MyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText = null;
  }
}
