/*
 * Wires ShopActivity's eight view fields to views of the given source and puts click listeners on
 * eight views, each of which calls onViewClicked with the tapped view. shop_follow and
 * shopCarContentGroup are both fields and click targets; the other six click targets are looked up
 * only to attach a listener. Each clicked view is kept in its own field so that unbind can remove
 * its listener.
 */
package com.teldenex.hypp.app.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
 * Binds ShopActivity's header, tabs and cart panel fields, and routes the entry clicks to
 * onViewClicked. The one-argument constructor searches the whole window decor view.
 */
public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;

  /**
   * The views that get listeners are held in these fields so unbind can clear each listener; the
   * names are used as they stand.
   */
  private View view7f090252;

  private View view7f090258;

  private View view7f09024e;

  private View view7f090256;

  private View view7f09024c;

  private View view7f090253;

  private View view7f09025c;

  private View view7f09024b;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    target.shopLogo = Utils.findRequiredViewAsType(source, R.id.shop_logo, "field 'shopLogo'", AppCompatImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", AppCompatTextView.class);
    target.shopPoint = Utils.findRequiredViewAsType(source, R.id.shop_point, "field 'shopPoint'", AppCompatTextView.class);
    // One lookup serves both purposes: castView types the same View for the field, and the
    // listener is set on it.
    view = Utils.findRequiredView(source, R.id.shop_follow, "field 'shopFollow' and method 'onViewClicked'");
    target.shopFollow = Utils.castView(view, R.id.shop_follow, "field 'shopFollow'", AppCompatTextView.class);
    view7f090252 = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still pending, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopTabs = Utils.findRequiredViewAsType(source, R.id.shop_tabs, "field 'shopTabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.shopCarContentGroup, "field 'shopCarContentGroup' and method 'onViewClicked'");
    target.shopCarContentGroup = Utils.castView(view, R.id.shopCarContentGroup, "field 'shopCarContentGroup'", LinearLayoutCompat.class);
    view7f09025c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopCarList = Utils.findRequiredViewAsType(source, R.id.shop_car_list, "field 'shopCarList'", RecyclerView.class);
    // From here on the entries are click targets only, with no matching field in ShopActivity.
    view = Utils.findRequiredView(source, R.id.shop_search_goods, "method 'onViewClicked'");
    view7f090258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_circle, "method 'onViewClicked'");
    view7f09024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_piece, "method 'onViewClicked'");
    view7f090256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_card, "method 'onViewClicked'");
    view7f09024c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_invite, "method 'onViewClicked'");
    view7f090253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_car_clear, "method 'onViewClicked'");
    view7f09024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopLogo = null;
    target.shopName = null;
    target.shopPoint = null;
    target.shopFollow = null;
    target.shopTabs = null;
    target.viewPager = null;
    target.shopCarContentGroup = null;
    target.shopCarList = null;

    // Removing every listener drops the anonymous listeners that hold target, so the views no
    // longer reference the activity.
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090258.setOnClickListener(null);
    view7f090258 = null;
    view7f09024e.setOnClickListener(null);
    view7f09024e = null;
    view7f090256.setOnClickListener(null);
    view7f090256 = null;
    view7f09024c.setOnClickListener(null);
    view7f09024c = null;
    view7f090253.setOnClickListener(null);
    view7f090253 = null;
    view7f09025c.setOnClickListener(null);
    view7f09025c = null;
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
  }
}
