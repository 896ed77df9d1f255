/*
 * Connects a ShopsAdapter.ViewHolder to the views of a shop row or of the home header, then
 * detaches them. Every lookup is optional: an ID absent from the inflated layout leaves its field
 * null instead of throwing. This lets one holder type serve both layouts. unbind nulls the fields
 * and the target, and it can run only once.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.teldenex.hypp.R;

public class ShopsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private ShopsAdapter.ViewHolder target;

  @UiThread
  public ShopsAdapter$ViewHolder_ViewBinding(ShopsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Optional lookup. The field is null when the ID is missing, but a view of the wrong type
    // under this ID still fails the cast.
    target.itemPic = Utils.findOptionalViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemName = Utils.findOptionalViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    // This RatingBar is the imported third-party widget, not the platform one.
    target.itemRating = Utils.findOptionalViewAsType(source, R.id.item_rating, "field 'itemRating'", RatingBar.class);
    target.itemScore = Utils.findOptionalViewAsType(source, R.id.item_score, "field 'itemScore'", AppCompatTextView.class);
    target.itemNum = Utils.findOptionalViewAsType(source, R.id.item_num, "field 'itemNum'", AppCompatTextView.class);
    target.itemDistance = Utils.findOptionalViewAsType(source, R.id.item_distance, "field 'itemDistance'", AppCompatTextView.class);
    target.itemDiscount = Utils.findOptionalViewAsType(source, R.id.item_discount, "field 'itemDiscount'", AppCompatTextView.class);
    target.itemFree = Utils.findOptionalViewAsType(source, R.id.item_free, "field 'itemFree'", AppCompatTextView.class);
    target.itemSpellGoods = Utils.findOptionalViewAsType(source, R.id.item_spell_goods, "field 'itemSpellGoods'", AppCompatTextView.class);
    target.itemSpellCard = Utils.findOptionalViewAsType(source, R.id.item_spell_card, "field 'itemSpellCard'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemName = null;
    target.itemRating = null;
    target.itemScore = null;
    target.itemNum = null;
    target.itemDistance = null;
    target.itemDiscount = null;
    target.itemFree = null;
    target.itemSpellGoods = null;
    target.itemSpellCard = null;
  }
}
