/*
 * Fills the eight view fields of CommentActivity from the inflated layout by resource id, and sets
 * them back to null on unbind.
 */
package com.teldenex.hypp.app.order;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.teldenex.hypp.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before
   * binding.
   */
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the view to exist and have the given class; if not, ButterKnife throws,
   * and the quoted field name appears in the error.
   */
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'commentTitle'", AppCompatTextView.class);
    target.itemRatingGoods = Utils.findRequiredViewAsType(source, R.id.item_rating_goods, "field 'itemRatingGoods'", RatingBar.class);
    target.itemRatingService = Utils.findRequiredViewAsType(source, R.id.item_rating_service, "field 'itemRatingService'", RatingBar.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.goodsScoreGroup = Utils.findRequiredViewAsType(source, R.id.goods_score_group, "field 'goodsScoreGroup'", LinearLayoutCompat.class);
    target.serviceScoreGroup = Utils.findRequiredViewAsType(source, R.id.service_score_group, "field 'serviceScoreGroup'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // Unbinding works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentTitle = null;
    target.itemRatingGoods = null;
    target.itemRatingService = null;
    target.input = null;
    target.recyclerView = null;
    target.listView = null;
    target.goodsScoreGroup = null;
    target.serviceScoreGroup = null;
  }
}
