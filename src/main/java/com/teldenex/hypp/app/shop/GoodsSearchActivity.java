/*
 * Lets the user search one shop's goods by text and shows the results in a list with
 * pull-to-refresh and load-more paging, ten items per page. The search key on the keyboard starts
 * a refresh. Refresh and load-more both go through getGoodsList, whose callbacks capture the
 * request's kind and page, so late replies land in the right place and a failed load-more gives
 * its page back. The screen registers with ShopCarHelper for its whole life, so cart count changes
 * and cart clears are copied into the rows already shown. Tapping a row opens the goods detail
 * screen.
 */
package com.teldenex.hypp.app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.ShopGoodAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsSearchActivity extends BaseActivity implements TextView.OnEditorActionListener,
        BaseRecyclerViewAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout
        .OnLoadListener,ShopCarHelper.OnGoodsChangeListener {

    /**
     * Package-private so the view binding class can assign them during ButterKnife.bind.
     */
    AppCompatEditText input;
    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutCompat emptyGroup;
    private ShopGoodAdapter goodAdapter;
    /**
     * isRefresh tells getGoodsList whether the next reply replaces the list or is appended to it;
     * page is the one-based page last requested.
     */
    private boolean isRefresh;
    private int page;
    private Shop shop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);
        input.setHint(R.string.goodsSearchHint);
        input.setOnEditorActionListener(this);
        goodAdapter = new ShopGoodAdapter(this);
        goodAdapter.setOnItemClickListener(this);
        int padding = DensityUtil.dp2px(this, 24.0f);
        ViewCompat.setPaddingRelative(recyclerView, padding, 0, padding, 0);
        recyclerView.setAdapter(goodAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(true, true, DensityUtil.dp2px(this, 16.0f), 0));
        // The shop comes from the launching intent, and without it the screen cannot query, so it
        // finishes. finish only schedules the close, so the rest of onCreate still runs, and the
        // registration below is undone in onDestroy.
        shop = getIntent().getParcelableExtra(Shop.TAG);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        if (shop == null) {
            finish();
        }
        ShopCarHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        ShopCarHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        getGoodsList();
    }

    @Override
    public void onLoad() {
        isRefresh = false;
        // Incremented before the request is made; the callbacks step it back if this page fails,
        // so the next load-more asks for the same page again.
        page++;
        getGoodsList();
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The spinner is shown by hand because onRefresh is called directly here instead of by
            // a pull gesture.
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        if (data == null) {
            return;
        }
        Goods goods = (Goods) data;
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        // The detail screen reads the goods id under this key.
        intent.putExtra("key_goods_id", goods.getBizId());
        startActivity(intent);
    }

    private void getGoodsList() {
        Editable text = input.getText();
        // Copied into finals so the callbacks see the values of this request, not whatever a later
        // onRefresh or onLoad has set.
        final boolean refresh = isRefresh;
        final int requestPage = page;
        // Requests pages of 10 items; the second argument is passed as null.
        addCall(ShopInterface.goodsList(shop.getBizId(), null, String.valueOf(text), page, 10,
                new OKHttpManager.MyCallback<MyResponse<List<Goods>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
                // Steps back only when no other request has changed page since. For example, a
                // load-more for page 3 fails while page is still 3, so page becomes 2; if a
                // refresh had meanwhile reset page to 1, it stays 1.
                if (!refresh && page == requestPage) {
                    page--;
                }
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, refresh);
            }

            @Override
            public void onResponse(MyResponse<List<Goods>> response, Call call, Response rawResponse) {
                removeCall(call);
                // Stops the refresh or load indicator on every reply, successful or not.
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, refresh);
                if (response.respOK()) {
                    if (refresh) {
                        // The request kind is captured when the request is made, so a newer
                        // request of the other kind does not change where this page goes.
                        goodAdapter.setData(response.getResult());
                    } else {
                        goodAdapter.addAll(response.getResult());
                    }
                    // Shows or hides the empty view based on the adapter's contents after the data
                    // changed.
                    SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, goodAdapter);
                } else {
                    if (!refresh && page == requestPage) {
                        page--;
                    }
                    response.showMeg(getApplicationContext());
                }
            }
        }));
    }

    @Override
    public void onGoodsChange(Goods goods) {
        // Matches rows by bizId and copies only the cart count; it updates the first matching row
        // and stops there.
        List<Goods> list = goodAdapter.getData();
        if (!EmptyUtil.isEmpty(list)) {
            for (Goods g : list) {
                if (TextUtils.equals(g.getBizId(), goods.getBizId())) {
                    g.setShopCarNum(goods.getShopCarNum());
                    goodAdapter.notifyChange(g);
                    break;
                }
            }
        }
    }

    @Override
    public void onClear(String shopId) {
        if (shop == null) {
            return;
        }
        // Only a clear for this screen's shop resets the counts; every row is set to zero and the
        // whole list is redrawn.
        if (TextUtils.equals(shopId, shop.getBizId())&&!goodAdapter.isEmpty()) {
            for (Goods goods : goodAdapter.getData()) {
                goods.setShopCarNum(0);
            }
            goodAdapter.notifyDataSetChanged();
        }
    }
}
