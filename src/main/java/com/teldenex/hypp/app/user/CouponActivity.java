/*
 * Shows all of the user's coupons in one refreshable list with no paging. onCreate sets up the
 * adapter, the empty state and the spacing, turns off load-more and triggers the first onRefresh.
 * Every refresh sends the same request again, and the callback replaces the adapter's data on
 * success.
 */
package com.teldenex.hypp.app.user;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.CouponAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Coupon;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的优惠券: the user's coupons in one request (the endpoint has no paging), so only
 * pull-to-refresh is offered.
 */
public class CouponActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-visible so the generated view binding can fill it.
     */
    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;
    AppCompatImageView emptyImage;
    AppCompatTextView emptyText;
    LinearLayoutCompat emptyGroup;

    private CouponAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.mineCoupon);
        adapter = new CouponAdapter(this);
        emptyText.setText(R.string.shopCouponNone);
        emptyImage.setImageResource(R.mipmap.icon_ticket_empty);
        // 15dp is converted to pixels and applied as start and end padding; the relative form puts
        // it on the correct sides in right-to-left layouts too.
        int pm = DensityUtil.dp2px(this, 15f);
        ViewCompat.setPaddingRelative(recyclerView, pm, 0, pm, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(false, true, DensityUtil.dp2px(this, 10f), 0));

        // Load-more is switched off and no OnLoadListener is registered, so only the refresh
        // gesture triggers a request.
        swipeRefreshLayout.setLoadingEnable(false);
        swipeRefreshLayout.setOnRefreshListener(this);

        // setRefreshing(true) from code does not fire onRefresh, hence the explicit call that
        // follows.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // There is no page state to reset, because each refresh fetches the full list.
        getCouponList();
    }

    private void getCouponList() {
        addCall(UserInterface.userCouponList(new OKHttpManager.MyCallback<MyResponse<List<Coupon>>>() {

            @Override
            public void onFailure(Call call, Exception e) {
                // Always reported as a refresh, since this screen has no load-more request to
                // finish.
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, true);
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<List<Coupon>> response, Call call, Response httpResponse) {
                if (response.respOK()) {
                    // Replaces the list rather than appending to it, matching the single full-list
                    // request.
                    adapter.setData(response.getResult());
                    SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, adapter);
                } else {
                    // A reply that is not OK keeps the old list and only shows the server's
                    // message.
                    response.showMeg(getApplicationContext());
                }
                removeCall(call);
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, true);
            }
        }));
    }
}
