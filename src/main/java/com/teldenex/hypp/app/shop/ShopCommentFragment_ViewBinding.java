/*
 * Binds the nine view fields of ShopCommentFragment to views found by id in the inflated layout,
 * and unbind sets them all back to null. The fragment creates it through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView. A second unbind throws.
 */
package com.teldenex.hypp.app.shop;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class ShopCommentFragment_ViewBinding implements Unbinder {
  private ShopCommentFragment target;

  public ShopCommentFragment_ViewBinding(ShopCommentFragment target, View source) {
    this.target = target;

    // Each lookup finds the id in the given view and casts it to the field's type; the quoted
    // field name identifies the field if the lookup fails.
    target.shopScore = Utils.findRequiredViewAsType(source, R.id.shop_score, "field 'shopScore'", AppCompatTextView.class);
    target.shopRating = Utils.findRequiredViewAsType(source, R.id.shop_rating, "field 'shopRating'", RatingBar.class);
    target.goodsScore = Utils.findRequiredViewAsType(source, R.id.goods_score, "field 'goodsScore'", AppCompatTextView.class);
    target.shopRating2 = Utils.findRequiredViewAsType(source, R.id.shop_rating2, "field 'shopRating2'", RatingBar.class);
    target.serviceScore = Utils.findRequiredViewAsType(source, R.id.service_score, "field 'serviceScore'", AppCompatTextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ShopCommentFragment target = this.target;
    // target is cleared before the fields, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopScore = null;
    target.shopRating = null;
    target.goodsScore = null;
    target.shopRating2 = null;
    target.serviceScore = null;
    target.gridView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyText = null;
  }
}
