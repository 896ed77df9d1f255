/*
 * Shows the member cards of one shop as a pull-to-refresh list and opens the purchase screen for a
 * tapped card. onCreate sets up the list and then reads the Shop from the launching Intent,
 * closing the screen when it is absent; otherwise it shows the spinner and loads at once. The
 * first load and every refresh go through getTypeList, which fetches the cards for the shop's biz
 * id and replaces the adapter data on success. A tapped card is passed on together with the same
 * Shop, so the next screen receives both extras it needs.
 */
package com.teldenex.hypp.app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.ShopCardAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 店铺会员卡列表
 */

public class ShopCardActivity extends BaseActivity implements
        BaseRecyclerViewAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    private Shop shop;
    private ShopCardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.shopCardTitle);
        // 10 dp converted to pixels for the current screen density, applied as left and right
        // padding only, so cards keep side margins while the top and bottom stay flush.
        int padding = DensityUtil.dp2px(this, 10);
        adapter = new ShopCardAdapter(this);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
        // The Shop must arrive as a Parcelable under Shop.TAG; without it there is nothing to
        // request, so the screen closes before any load starts.
        shop = getIntent().getParcelableExtra(Shop.TAG);
        if (shop == null) {
            finish();
            return;
        }
        // Setting refreshing in code does not fire the refresh listener, so onRefresh is called
        // directly to start the first load with the spinner already showing.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getTypeList();
    }

    @Override
    public void onItemClick(View itemView, int position, Object data) {
        // Clicks with no bound item are ignored; any other item is cast to ShopCard.
        if (data == null) {
            return;
        }
        ShopCard card = (ShopCard) data;
        Intent intent = new Intent(this, ShopCardBuyTypeActivity.class);
        intent.putExtra(ShopCard.TAG, card);
        intent.putExtra(Shop.TAG, shop);
        startActivity(intent);
    }

    private void getTypeList() {
        // Guards refreshes that arrive after onCreate closed the screen for lack of a shop.
        if (shop == null) {
            return;
        }
        // The null second argument is passed as it stands. Both callback paths remove the call
        // again and stop the spinner, so a failed or rejected request does not leave it spinning.
        Call call = ShopInterface.shopCardList(shop.getBizId(), null, new OKHttpManager.MyCallback<MyResponse<List<ShopCard>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(MyResponse<List<ShopCard>> response, Call call, Response httpResponse) {
                // A non-OK response keeps the previous list and shows the server's message
                // instead.
                if (response.respOK()) {
                    adapter.setData(response.getResult());
                } else {
                    response.showMeg(getApplicationContext());
                }
                removeCall(call);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        addCall(call);
    }
}
