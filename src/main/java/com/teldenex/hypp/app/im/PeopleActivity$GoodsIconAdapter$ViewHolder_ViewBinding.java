/*
 * Fills the goods icon row holder's itemPic with the item_pic image view found under the row's
 * root view, and sets that field back to null on unbind.
 */
package com.teldenex.hypp.app.im;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class PeopleActivity$GoodsIconAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PeopleActivity.GoodsIconAdapter.ViewHolder target;

  public PeopleActivity$GoodsIconAdapter$ViewHolder_ViewBinding(PeopleActivity.GoodsIconAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    PeopleActivity.GoodsIconAdapter.ViewHolder target = this.target;
    // The first unbind nulls the target, so a second call throws here instead of clearing the
    // field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
  }
}
