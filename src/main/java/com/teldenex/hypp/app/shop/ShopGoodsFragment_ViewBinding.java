/*
 * Binds ShopGoodsFragment's view fields to its inflated fragment_shop_goods layout, and routes
 * clicks on shop_car and commit_order to onViewClicked through debouncing listeners. The
 * constructor looks up every view as required and casts it to its field type. unbind nulls the
 * fields, detaches both click listeners and throws IllegalStateException if it is called a second
 * time.
 */
package com.teldenex.hypp.app.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.youth.banner.Banner;

public class ShopGoodsFragment_ViewBinding implements Unbinder {
  private ShopGoodsFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View shopCarView;

  private View commitOrderView;

  @UiThread
  public ShopGoodsFragment_ViewBinding(final ShopGoodsFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.speciesList = Utils.findRequiredViewAsType(source, R.id.speciesList, "field 'speciesList'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'emptyImage'", AppCompatImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", AppCompatTextView.class);
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.emptyGroup, "field 'emptyGroup'", LinearLayoutCompat.class);
    target.shopCarGroup = Utils.findRequiredViewAsType(source, R.id.shopCarGroup, "field 'shopCarGroup'", LinearLayoutCompat.class);
    // shop_car is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.shop_car, "field 'shopCar' and method 'onViewClicked'");
    target.shopCar = Utils.castView(view, R.id.shop_car, "field 'shopCar'", AppCompatTextView.class);
    shopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // commit_order is only a click target and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.commit_order, "method 'onViewClicked'");
    commitOrderView = view;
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
    ShopGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.speciesList = null;
    target.recyclerView = null;
    target.emptyImage = null;
    target.emptyText = null;
    target.emptyGroup = null;
    target.shopCarGroup = null;
    target.shopCar = null;

    // Removing the listeners drops the references that the views hold to the fragment through the
    // anonymous listeners.
    shopCarView.setOnClickListener(null);
    shopCarView = null;
    commitOrderView.setOnClickListener(null);
    commitOrderView = null;
  }
}
