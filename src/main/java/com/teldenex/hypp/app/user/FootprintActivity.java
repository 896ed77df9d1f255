/*
 * Lists the shops the user has visited, eight per page, with pull-to-refresh and load-more, and
 * opens a shop's page when a row is tapped. onRefresh and onLoad set the shared isRefresh flag and
 * pageIndex, then getFootprintList fetches that page. Its callbacks use the same flag to replace
 * or append the adapter data and to roll the page back on failure. The empty-state group is
 * updated from the adapter after each successful fetch, and both callbacks stop the refresh
 * layout's progress.
 */
package com.teldenex.hypp.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.ShopsAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.shop.ShopActivity;
import com.teldenex.hypp.bean.Shop;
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

public class FootprintActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener {
    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;
    AppCompatImageView emptyImage;
    AppCompatTextView emptyText;
    LinearLayoutCompat emptyGroup;

    private ShopsAdapter adapter;
    /**
     * 1-based number of the last page requested. Only onLoad advances it, and it is restored when
     * that load fails.
     */
    private int pageIndex;
    /**
     * True when the current request came from onRefresh. It decides replace versus append, and
     * whether a failure rewinds pageIndex.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.mineFootprint);
        adapter = new ShopsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(false, false, DensityUtil.dp2px(this, 2.0F), 0));
        adapter.setOnItemClickListener(this);
        emptyText.setText(R.string.mineFootprintEmptyText);
        emptyImage.setImageResource(R.mipmap.icon_footprint_empty);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);

        // onRefresh is called directly, with the spinner already showing, so page 1 loads as soon
        // as the screen opens.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Rows with no bound object are ignored. Otherwise the item is taken to be a Shop, and its
        // business id is passed under key_shop_id.
        if (data == null) {
            return;
        }
        Shop shop = (Shop) data;
        Intent intent = new Intent(this, ShopActivity.class);
        intent.putExtra("key_shop_id", shop.getBizId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        getFootprintList();
    }

    @Override
    public void onLoad() {
        isRefresh = false;
        // Example: after the first page pageIndex is 1. A load asks for page 2, and if that fails
        // the callback sets it back to 1, so the next load retries page 2.
        pageIndex++;
        getFootprintList();
    }

    private void getFootprintList() {
        // Requests the page in pageIndex with a page size of 8.
        addCall(UserInterface.footprintList(pageIndex, 8,
                new OKHttpManager.MyCallback<MyResponse<List<Shop>>>() {

                    @Override
                    public void onFailure(Call call, Exception e) {
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                        // A failed refresh needs no rollback because pageIndex is already 1.
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        removeCall(call);
                    }

                    @Override
                    public void onResponse(MyResponse<List<Shop>> response, Call call, Response httpResponse) {
                        if (response.respOK()) {
                            if (isRefresh) {
                                // A refresh replaces the list so that rows from earlier pages go
                                // away; a load appends.
                                adapter.setData(response.getResult());
                            } else {
                                adapter.addAll(response.getResult());
                            }
                            // Runs only after the data changes. An error response leaves both the
                            // list and the empty view as they were.
                            SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, adapter);
                        } else {
                            response.showMeg(getApplicationContext());
                            if (!isRefresh) {
                                pageIndex--;
                            }
                        }
                        removeCall(call);
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                    }
                }));
    }
}
