/*
 * Connects a ShopSearchActivity to its views. The constructor looks up six required views into the
 * activity's fields and sends clicks on the back and filter buttons to onViewClicked, which tells
 * them apart by view id. unbind clears those fields, detaches both click listeners, and may run
 * only once.
 */
package com.teldenex.hypp.app.shop;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldenex.hypp.R;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class ShopSearchActivity_ViewBinding implements Unbinder {
    private ShopSearchActivity target;
    /**
     * Held only so that unbind can remove their click listeners; neither button has a field in the
     * activity.
     */
    private View backView;
    private View filtrateView;

    public ShopSearchActivity_ViewBinding(ShopSearchActivity target) {
        // Roots the lookups at the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopSearchActivity_ViewBinding(final ShopSearchActivity target, View source) {
        this.target = target;

        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", AppCompatEditText.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
        target.filtrateBar = Utils.findRequiredViewAsType(source, R.id.filtrate_bar, "field 'filtrateBar'", LinearLayoutCompat.class);
        target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.emptyGroup, "field 'emptyGroup'", LinearLayoutCompat.class);
        View view;
        // The clicked view is passed through as p0 so that onViewClicked can switch on its id to
        // choose the back or filter branch. DebouncingOnClickListener drops clicks that arrive in
        // quick succession.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filtrate, "method 'onViewClicked'");
        filtrateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShopSearchActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.input = null;
        target.radioGroup = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.filtrateBar = null;
        target.emptyGroup = null;

        // The listeners capture target, so they are removed here along with the field references.
        backView.setOnClickListener(null);
        backView = null;
        filtrateView.setOnClickListener(null);
        filtrateView = null;
    }
}
