/*
 * Wires the fourteen views of a comment row into a CommentAdapter.ViewHolder and clears them again
 * later. The constructor finds each view under source by id and assigns it to the holder's
 * matching field. unbind drops the holder reference and then nulls every one of those fields. The
 * instance keeps the target between the two calls, and unbind may run only once.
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

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set in the constructor and reset to null by unbind, which relies on
   * that null to detect a second call.
   */
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the source view tree for the id and casts the view to the given class.
    // If the id is absent or the view has another type, Utils throws with the quoted field
    // description in its message. A layout missing any of these ids therefore fails as soon as the
    // holder is built, not later on bind.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", AppCompatTextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", AppCompatTextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", AppCompatTextView.class);
    // Both star bars are the com.hedgehog.ratingbar RatingBar, not the platform widget, so the
    // layout must use that class under these ids.
    target.itemRatingGoods = Utils.findRequiredViewAsType(source, R.id.item_rating_goods, "field 'itemRatingGoods'", RatingBar.class);
    target.itemScoreGoods = Utils.findRequiredViewAsType(source, R.id.item_score_goods, "field 'itemScoreGoods'", AppCompatTextView.class);
    target.itemRatingService = Utils.findRequiredViewAsType(source, R.id.item_rating_service, "field 'itemRatingService'", RatingBar.class);
    target.itemScoreService = Utils.findRequiredViewAsType(source, R.id.item_score_service, "field 'itemScoreService'", AppCompatTextView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    target.itemTimeShop = Utils.findRequiredViewAsType(source, R.id.item_time_shop, "field 'itemTimeShop'", AppCompatTextView.class);
    target.itemTextShop = Utils.findRequiredViewAsType(source, R.id.item_text_shop, "field 'itemTextShop'", AppCompatTextView.class);
    target.itemShopGroup = Utils.findRequiredViewAsType(source, R.id.item_shop_group, "field 'itemShopGroup'", LinearLayoutCompat.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binding no longer keeps the holder reachable, and it
    // is what the null check above detects.
    this.target = null;

    // After these assignments, any code that reads the holder's view fields gets null.
    target.itemPic = null;
    target.itemTitle = null;
    target.itemName = null;
    target.itemTime = null;
    target.score = null;
    target.itemRatingGoods = null;
    target.itemScoreGoods = null;
    target.itemRatingService = null;
    target.itemScoreService = null;
    target.itemText = null;
    target.itemTimeShop = null;
    target.itemTextShop = null;
    target.itemShopGroup = null;
    target.recyclerView = null;
  }
}
