/*
 * Connects a ShopCommentAdapter.ViewHolder to the ten views of one comment row and clears them
 * again. These include the avatar, name, time, rating bar, score, reply and picture list. The
 * constructor resolves each id under source and assigns the view to the field of the same name; a
 * missing id or a view of another class throws with that field named. unbind nulls the stored
 * holder before the fields, so it succeeds once and any later call throws IllegalStateException.
 */
package com.teldenex.hypp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.teldenex.hypp.R;

public class ShopCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopCommentAdapter.ViewHolder target;

  @UiThread
  public ShopCommentAdapter$ViewHolder_ViewBinding(ShopCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", AppCompatTextView.class);
    // This RatingBar is the com.hedgehog.ratingbar widget, not the platform one, so the holder
    // field must use that class for the type check to pass.
    target.itemRating = Utils.findRequiredViewAsType(source, R.id.item_rating, "field 'itemRating'", RatingBar.class);
    target.itemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'itemScore'", AppCompatTextView.class);
    target.itemScoreGroup = Utils.findRequiredViewAsType(source, R.id.item_score_group, "field 'itemScoreGroup'", LinearLayoutCompat.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    target.itemTextShop = Utils.findRequiredViewAsType(source, R.id.item_text_shop, "field 'itemTextShop'", AppCompatTextView.class);
    target.itemShopGroup = Utils.findRequiredViewAsType(source, R.id.item_shop_group, "field 'itemShopGroup'", LinearLayoutCompat.class);
    // The nested RecyclerView is bound like any other view, and ShopCommentAdapter sets its layout
    // manager and adapter after binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemName = null;
    target.itemTime = null;
    target.itemRating = null;
    target.itemScore = null;
    target.itemScoreGroup = null;
    target.itemText = null;
    target.itemTextShop = null;
    target.itemShopGroup = null;
    target.recyclerView = null;
  }
}
