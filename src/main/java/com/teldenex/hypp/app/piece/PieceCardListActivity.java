/*
 * Lists one shop's cards that can be bought as a group and opens PieceActivity in card mode for
 * the tapped card. onCreate requires a Shop in the intent, attaches PieceCardAdapter and starts
 * the first load by switching the spinner on and calling onRefresh; pull-to-refresh reuses the
 * same path. getTypeList requests the card list for the shop's bizId. On success, on a server
 * error and on a network failure alike, it removes the call and stops the spinner.
 */
package com.teldenex.hypp.app.piece;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.PieceCardAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopCard;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 拼卡类别
 */
public class PieceCardListActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;


    /**
     * Required launch argument; its bizId selects the cards, and it is passed on to PieceActivity.
     */
    private Shop shop;

    private PieceCardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.pieceCardTitle);
        shop = getIntent().getParcelableExtra(Shop.TAG);
        // Finishing before the adapter and listener are set means no request is made without a
        // shop.
        if(null==shop){
            finish();
            return;
        }
        adapter = new PieceCardAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // onRefresh does not show the spinner by itself, so it is switched on first and turned off
        // by the callbacks.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }




    /**
     * @param data 点击拼卡详情
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        if (data == null) return;
        // Rows carry ShopCard objects; the cast fails for any other row data.
        ShopCard shopCard = (ShopCard) data;
        Intent intent = new Intent(this, PieceActivity.class);
        // TYPE_CARD together with a ShopCard and no Goods passes PieceActivity's start check.
        intent.putExtra(PieceActivity.KEY_CLASS, PieceActivity.TYPE_CARD);
        intent.putExtra(Shop.TAG, shop);
        intent.putExtra(ShopCard.TAG, shopCard);
        // Started without a result, so a purchase made further on does not reload this list.
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        getTypeList();
    }

    /**
     * 获取拼卡类别列表
     */
    private void getTypeList() {
        if (shop == null) return;
        // The call is tracked with addCall and released with removeCall in each callback.
        addCall(ShopInterface.shopCardList(shop.getBizId(), 1, new OKHttpManager.MyCallback<MyResponse<List<ShopCard>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(MyResponse<List<ShopCard>> listMyResponse, Call call, Response response) {
                // A non-OK response leaves the current rows in place and shows the server message.
                if (listMyResponse.respOK()) {
                    adapter.setData(listMyResponse.getResult());
                } else {
                    listMyResponse.showMeg(getApplicationContext());
                }
                removeCall(call);
                swipeRefreshLayout.setRefreshing(false);
            }
        }));
    }
}
