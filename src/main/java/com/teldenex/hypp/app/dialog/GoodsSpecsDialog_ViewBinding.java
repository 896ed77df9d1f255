/*
 * Connects a GoodsSpecsDialog to its layout. It looks up the grid, price text, count text and
 * minus image into the dialog's fields, and routes clicks on the minus image, close and add views
 * to onViewClicked. The views that carry listeners are kept in their own fields, so unbind can
 * detach those listeners after clearing the dialog's fields.
 */
package com.teldenex.hypp.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;

public class GoodsSpecsDialog_ViewBinding implements Unbinder {
    private GoodsSpecsDialog target;

    private View closeView;

    private View goodsAddView;

    private View goodsConsumeView;

    @UiThread
    public GoodsSpecsDialog_ViewBinding(GoodsSpecsDialog target) {
        // The one-argument form searches the dialog window's decor view, so setContentView must
        // already have run for the views to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsSpecsDialog_ViewBinding(final GoodsSpecsDialog target, View source) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.goodsMoney = Utils.findRequiredViewAsType(source, R.id.goods_money, "field 'goodsMoney'", AppCompatTextView.class);
        View view;
        // goods_consume is both a field and a click target, so it is looked up once as a plain
        // View, cast for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.goods_consume, "field 'goodsConsume' and method 'onViewClicked'");
        target.goodsConsume = Utils.castView(view, R.id.goods_consume, "field 'goodsConsume'", AppCompatImageView.class);
        goodsConsumeView = view;
        // Each listener is debounced and passes on the clicked view, so onViewClicked tells the
        // buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_add, "method 'onViewClicked'");
        goodsAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodsSpecsDialog target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.goodsMoney = null;
        target.goodsConsume = null;
        target.goodsNum = null;

        // Removing the listeners drops the views' references to the dialog through the anonymous
        // listener classes.
        goodsConsumeView.setOnClickListener(null);
        goodsConsumeView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        goodsAddView.setOnClickListener(null);
        goodsAddView = null;
    }
}
