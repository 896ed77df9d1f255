/*
 * Connects PeopleActivity's annotated fields to the views in its layout and routes clicks on send,
 * delete, add and the shop and goods groups to onViewClicked. The five clickable views are also
 * kept here, so unbind can detach their listeners after it has nulled the activity's fields.
 */
package com.teldenex.hypp.app.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class PeopleActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings have already been released.
   */
  private PeopleActivity target;

  /**
   * Clickable views are kept apart from the activity fields because unbind nulls those fields
   * before it removes the listeners.
   */
  private View itemSendView;

  private View itemDeleteView;

  private View itemAddView;

  private View shopGroupView;

  private View goodsGroupView;

  @UiThread
  public PeopleActivity_ViewBinding(PeopleActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must have run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleActivity_ViewBinding(final PeopleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.itemPic = Utils.findRequiredViewAsType(source, R.id.item_pic, "field 'itemPic'", AppCompatImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", AppCompatTextView.class);
    target.itemSex = Utils.findRequiredViewAsType(source, R.id.item_sex, "field 'itemSex'", AppCompatImageView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    View view;
    // Each clickable view is found once, cast for its field, kept for unbind, and given a
    // debouncing listener that suppresses rapid repeat taps before calling onViewClicked with the
    // tapped view.
    view = Utils.findRequiredView(source, R.id.item_send, "field 'itemSend' and method 'onViewClicked'");
    target.itemSend = Utils.castView(view, R.id.item_send, "field 'itemSend'", AppCompatTextView.class);
    itemSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete, "field 'itemDelete' and method 'onViewClicked'");
    target.itemDelete = Utils.castView(view, R.id.item_delete, "field 'itemDelete'", AppCompatTextView.class);
    itemDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_add, "field 'itemAdd' and method 'onViewClicked'");
    target.itemAdd = Utils.castView(view, R.id.item_add, "field 'itemAdd'", AppCompatTextView.class);
    itemAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopTitle = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'shopTitle'", AppCompatTextView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.shop_group, "field 'shopGroup' and method 'onViewClicked'");
    target.shopGroup = Utils.castView(view, R.id.shop_group, "field 'shopGroup'", FrameLayout.class);
    shopGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_group, "field 'goodsGroup' and method 'onViewClicked'");
    target.goodsGroup = Utils.castView(view, R.id.goods_group, "field 'goodsGroup'", FrameLayout.class);
    goodsGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws on a second call. Each listener is set to null before its view reference is dropped, so
   * the views no longer call back into the released activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    PeopleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPic = null;
    target.itemName = null;
    target.itemSex = null;
    target.itemText = null;
    target.recyclerView = null;
    target.recyclerView2 = null;
    target.itemSend = null;
    target.itemDelete = null;
    target.itemAdd = null;
    target.shopTitle = null;
    target.goodsTitle = null;
    target.shopGroup = null;
    target.goodsGroup = null;

    itemSendView.setOnClickListener(null);
    itemSendView = null;
    itemDeleteView.setOnClickListener(null);
    itemDeleteView = null;
    itemAddView.setOnClickListener(null);
    itemAddView = null;
    shopGroupView.setOnClickListener(null);
    shopGroupView = null;
    goodsGroupView.setOnClickListener(null);
    goodsGroupView = null;
  }
}
