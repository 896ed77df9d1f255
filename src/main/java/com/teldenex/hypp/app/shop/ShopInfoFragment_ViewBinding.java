/*
 * Connects a ShopInfoFragment to its inflated views: the constructor looks up each required view
 * inside source, stores it in the fragment's fields, and sends taps on the call icon to the
 * fragment's onViewClicked. unbind undoes this by clearing those fields and the click listener,
 * and may be called only once per binding.
 */
package com.teldenex.hypp.app.shop;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MyGridView;

public class ShopInfoFragment_ViewBinding implements Unbinder {
    private ShopInfoFragment target;
    /**
     * Kept only so that unbind can detach the click listener from the call icon after the
     * fragment's own field has been cleared.
     */
    private View shopCallView;

    public ShopInfoFragment_ViewBinding(final ShopInfoFragment target, View source) {
        this.target = target;

        target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", AppCompatTextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
        target.shopIndustry = Utils.findRequiredViewAsType(source, R.id.shop_industry, "field 'shopIndustry'", AppCompatTextView.class);
        target.shopTime = Utils.findRequiredViewAsType(source, R.id.shop_time, "field 'shopTime'", AppCompatTextView.class);
        View view;
        // Looked up once and used twice: as the shopCall field after a typed cast, and as the
        // click source. DebouncingOnClickListener drops clicks that arrive in quick succession.
        view = Utils.findRequiredView(source, R.id.shop_call, "field 'shopCall' and method 'onViewClicked'");
        target.shopCall = Utils.castView(view, R.id.shop_call, "field 'shopCall'", AppCompatImageView.class);
        shopCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ShopInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shopAddress = null;
        target.gridView = null;
        target.shopIndustry = null;
        target.shopTime = null;
        target.shopCall = null;

        shopCallView.setOnClickListener(null);
        shopCallView = null;
    }
}
