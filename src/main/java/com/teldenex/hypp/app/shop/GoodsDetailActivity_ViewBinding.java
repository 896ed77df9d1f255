/*
 * Looks up the goods detail screen's views under a root view, stores them in the activity's fields
 * and sends taps on thirteen views to the activity's single onViewClicked handler. The tapped view
 * is passed along so the handler can tell the views apart. The constructor does all lookups and
 * wiring at once, so the layout must already be set on the activity before it runs. unbind
 * reverses both steps and may be called only once. The views with listeners are kept in this
 * object's own fields so their listeners can be cleared, even where the activity has no field for
 * them.
 */
package com.teldenex.hypp.app.shop;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

/**
 * Implements Butterknife's Unbinder, so whoever creates it holds on to it and calls unbind when
 * the activity's views are no longer used.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, which also marks the binding as cleared.
   */
  private GoodsDetailActivity target;

  /**
   * Each of these view fields keeps one view that got a click listener, so unbind can detach that
   * listener; they are written once in the constructor and nulled in unbind.
   */
  private View view2131296433;

  private View view2131296415;

  private View view2131296424;

  private View view2131296422;

  private View view2131296416;

  private View view2131296417;

  private View view2131296420;

  private View view2131296701;

  private View view2131296298;

  private View view2131296418;

  private View view2131296438;

  private View view2131296706;

  private View view2131296345;

  /**
   * Binds against the window's decor view, the root that holds the content set with
   * setContentView, so every id is searched over the whole window.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is not found under source or the view is not of the requested
   * class, and the quoted text names the field or method in the message. A layout that lacks any
   * one of these views therefore fails here rather than later with a null field.
   */
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.headerGroup = Utils.findRequiredViewAsType(source, R.id.header_group, "field 'headerGroup'", LinearLayoutCompat.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Views that are both stored and clickable are first found as a plain View and then cast, so
    // one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.goods_pic, "field 'goodsPic' and method 'onViewClicked'");
    target.goodsPic = Utils.castView(view, R.id.goods_pic, "field 'goodsPic'", AppCompatImageView.class);
    view2131296433 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a fast double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed on, and the handler has to switch on its id because the same
        // method serves every clickable view here.
        target.onViewClicked(clicked);
      }
    });
    target.goodsSales = Utils.findRequiredViewAsType(source, R.id.goods_sales, "field 'goodsSales'", AppCompatTextView.class);
    target.goodsDesc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'goodsDesc'", AppCompatTextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", AppCompatTextView.class);
    target.goodsComment = Utils.findRequiredViewAsType(source, R.id.goods_comment, "field 'goodsComment'", AppCompatTextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.goods_add, "field 'goodsAdd' and method 'onViewClicked'");
    target.goodsAdd = Utils.castView(view, R.id.goods_add, "field 'goodsAdd'", AppCompatImageView.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_consume, "field 'goodsConsume' and method 'onViewClicked'");
    target.goodsConsume = Utils.castView(view, R.id.goods_consume, "field 'goodsConsume'", AppCompatImageView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", AppCompatTextView.class);
    target.goodsDiscountGroup = Utils.findRequiredViewAsType(source, R.id.goods_discount_group, "field 'goodsDiscountGroup'", LinearLayoutCompat.class);
    target.goodsDiscount = Utils.findRequiredViewAsType(source, R.id.goods_discount, "field 'goodsDiscount'", AppCompatTextView.class);
    target.goodsDiscountMoney = Utils.findRequiredViewAsType(source, R.id.goods_discount_money, "field 'goodsDiscountMoney'", AppCompatTextView.class);
    target.goodsCommentPercent = Utils.findRequiredViewAsType(source, R.id.goods_comment_percent, "field 'goodsCommentPercent'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.goods_comment_num, "field 'goodsCommentNum' and method 'onViewClicked'");
    target.goodsCommentNum = Utils.castView(view, R.id.goods_comment_num, "field 'goodsCommentNum'", AppCompatTextView.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.goodsCarGroup = Utils.findRequiredViewAsType(source, R.id.goods_car_group, "field 'goodsCarGroup'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.goods_buy_face, "field 'goodsBuyFace' and method 'onViewClicked'");
    target.goodsBuyFace = Utils.castView(view, R.id.goods_buy_face, "field 'goodsBuyFace'", AppCompatTextView.class);
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_buy_spell, "field 'goodsBuySpell' and method 'onViewClicked'");
    target.goodsBuySpell = Utils.castView(view, R.id.goods_buy_spell, "field 'goodsBuySpell'", AppCompatTextView.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_collect, "field 'goodsCollect' and method 'onViewClicked'");
    target.goodsCollect = Utils.castView(view, R.id.goods_collect, "field 'goodsCollect'", AppCompatImageView.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The field name differs from its id here: shopCarList is filled from recyclerView2, while the
    // recyclerView field holds a different list.
    target.shopCarList = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'shopCarList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shopCarContentGroup, "field 'shopCarContentGroup' and method 'onViewClicked'");
    target.shopCarContentGroup = Utils.castView(view, R.id.shopCarContentGroup, "field 'shopCarContentGroup'", LinearLayoutCompat.class);
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.shopCar = Utils.findRequiredViewAsType(source, R.id.shop_car, "field 'shopCar'", AppCompatTextView.class);
    target.recommendGroup = Utils.findRequiredViewAsType(source, R.id.recommendGroup, "field 'recommendGroup'", LinearLayoutCompat.class);
    target.recommendList = Utils.findRequiredViewAsType(source, R.id.recommendList, "field 'recommendList'", RecyclerView.class);
    // These remaining views get a listener but no activity field; only the view fields of this
    // object keep a reference to them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_car, "method 'onViewClicked'");
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_share, "method 'onViewClicked'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_car_clear, "method 'onViewClicked'");
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_order, "method 'onViewClicked'");
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears the activity's fields first and then the listeners, so the activity no longer
   * references the views and the views no longer reach the activity through the listeners.
   */
  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbinding twice is an error rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerGroup = null;
    target.scrollView = null;
    target.goodsPic = null;
    target.goodsSales = null;
    target.goodsDesc = null;
    target.goodsName = null;
    target.goodsComment = null;
    target.goodsPrice = null;
    target.goodsAdd = null;
    target.goodsConsume = null;
    target.goodsNum = null;
    target.goodsDiscountGroup = null;
    target.goodsDiscount = null;
    target.goodsDiscountMoney = null;
    target.goodsCommentPercent = null;
    target.goodsCommentNum = null;
    target.recyclerView = null;
    target.goodsCarGroup = null;
    target.goodsBuyFace = null;
    target.goodsBuySpell = null;
    target.goodsCollect = null;
    target.shopCarList = null;
    target.shopCarContentGroup = null;
    target.shopCar = null;
    target.recommendGroup = null;
    target.recommendList = null;

    // Setting the listener to null drops the anonymous listener, which captured target; otherwise
    // a view that outlives the activity would keep the activity reachable.
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
