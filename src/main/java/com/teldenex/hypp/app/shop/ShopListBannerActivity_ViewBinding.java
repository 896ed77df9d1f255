/*
 * Connects a ShopListBannerActivity to its list and empty-state views by looking up each one under
 * a root view and storing it in the activity's fields; unbind clears the same fields. No click
 * handlers are attached.
 */
package com.teldenex.hypp.app.shop;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class ShopListBannerActivity_ViewBinding implements Unbinder {
    private ShopListBannerActivity target;

    public ShopListBannerActivity_ViewBinding(ShopListBannerActivity target) {
        // Uses the window's decor view as the root, so the views must already be in the activity's
        // content, which means after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopListBannerActivity_ViewBinding(ShopListBannerActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'emptyImage'", AppCompatImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", AppCompatTextView.class);
        target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.emptyGroup, "field 'emptyGroup'", LinearLayoutCompat.class);
    }

    @Override
    public void unbind() {
        ShopListBannerActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.emptyImage = null;
        target.emptyText = null;
        target.emptyGroup = null;
    }
}
