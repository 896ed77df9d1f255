/*
 * Shows a paged list of shops, eight per page, for the banner passed in the starting intent, with
 * pull-to-refresh and load-more. onRefresh and onLoad set pageIndex and isRefresh, then call
 * getShopList to send the request. Its callbacks read those two fields to decide whether to
 * replace or append the adapter's data and whether to roll the page back. Tapping a shop opens
 * ShopActivity with that shop's id.
 */
package com.teldenex.hypp.app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.ShopsAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.BannerData;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopListBannerActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener, MySwipeRefreshLayout.OnLoadListener, BaseRecyclerViewAdapter.OnItemClickListener {

    private ShopsAdapter adapter;
    private BannerData bannerData;
    @BindView(R.id.emptyGroup)
    LinearLayoutCompat emptyGroup;
    @BindView(R.id.emptyImage)
    AppCompatImageView emptyImage;
    @BindView(R.id.emptyText)
    AppCompatTextView emptyText;

    /**
     * True while the current request is a refresh from page 1. The callbacks read it when they
     * run, not when the request was sent.
     */
    private boolean isRefresh;
    /**
     * Number of the last page requested; page 1 is the first.
     */
    private int pageIndex;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.shopTitle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(false, true, DensityUtil.dp2px
                (this, 2), 0));
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        emptyText.setText(R.string.emptyTextNor);
        emptyImage.setImageResource(R.mipmap.icon_empty_nor);
        adapter = new ShopsAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The banner extra is required. Without it the activity closes before sending any request,
        // because getShopList dereferences bannerData.
        Intent data = getIntent();
        bannerData = data.getParcelableExtra(BannerData.TAG);
        if (bannerData == null) {
            finish();
            return;
        }
        // Calling onRefresh directly does not show the spinner, so it is turned on here for the
        // first load.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 and, on success, replaces the whole list.
        pageIndex = 1;
        isRefresh = true;
        getShopList();
    }

    @Override
    public void onLoad() {
        // Advances before the request; a failed load steps pageIndex back so the next load
        // retries that page.
        pageIndex++;
        isRefresh = false;
        getShopList();
    }

    private void getShopList() {
        int advertType = bannerData.getAdvertType();
        // The second argument, 1, and the fourth and fifth arguments sit where ShopSearchActivity
        // passes orderType, cardGroupBuyFlag and goodsGroupBuyFlag. Here advertType 2 sets only
        // the fourth to 1, advertType 1 sets only the fifth, and any other type leaves both null.
        // Page size is fixed at 8.
        Call call = ShopInterface.shopList(null, 1, null, (advertType == 2) ? 1 : null,
                (advertType == 1) ? 1 : null, null, pageIndex, 8, new OKHttpManager
                        .MyCallback<MyResponse<List<Shop>>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Only load-more moved the page forward, so only it is stepped back; for
                        // example, a failed load of page 3 returns pageIndex to 2.
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                        removeCall(call);
                    }

                    @Override
                    public void onResponse(MyResponse<List<Shop>> response, Call call,
                                           Response
                                                   response2) {
                        if (response.respOK()) {
                            if (isRefresh) {
                                // A refresh replaces the list and load-more appends to it; after
                                // either, the empty view is shown or hidden according to the
                                // adapter's contents.
                                adapter.setData(response.getResult());
                            } else {
                                adapter.addAll(response.getResult());
                            }
                            SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, adapter);
                        } else {
                            // A rejection from the server rolls the page back the same way a
                            // network failure does.
                            if (!isRefresh) {
                                pageIndex--;
                            }
                            response.showMeg(getApplicationContext());
                        }
                        removeCall(call);
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                    }
                });
        // Registers the call with the base activity; both callbacks remove it again through
        // removeCall.
        addCall(call);
    }

    @Override
    public void onItemClick(View itemView, int position, Object data) {
        // Clicks with no bound item are ignored. Otherwise the shop's business id is passed under
        // the key_shop_id extra.
        if (data == null) {
            return;
        }
        Shop shop = (Shop) data;
        Intent intent = new Intent(this, ShopActivity.class);
        intent.putExtra("key_shop_id", shop.getBizId());
        startActivity(intent);
    }
}
