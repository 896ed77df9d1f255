/*
 * Pages through the shops followed by the user in the IMUser extra, eight per request, and opens
 * ShopActivity for a tapped row. onCreate shows the refresh spinner and calls onRefresh itself.
 * onRefresh and onLoad set the shared isRefresh flag and pageIndex before getShopList sends the
 * request. Its callbacks read that flag to decide whether the page replaces or extends the list,
 * and whether a failed request must undo the page step.
 */
package com.teldenex.hypp.app.im;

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
import com.teldenex.hypp.bean.IMUser;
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

/**
 * The shops another user follows (extra IMUser.TAG), 8 a page; a row opens the shop.
 */
public class InterestedShopActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener {
    /**
     * These views are read in onCreate right after ButterKnife.bind with no null checks, so that
     * call must fill them.
     */
    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;
    AppCompatImageView emptyImage;
    AppCompatTextView emptyText;
    LinearLayoutCompat emptyGroup;

    private ShopsAdapter adapter;
    private IMUser imUser;
    /**
     * 1-based page of the latest request: onRefresh resets it to 1 and onLoad moves it one page
     * ahead.
     */
    private int pageIndex;
    /**
     * Tells the shared callback which kind of request it is answering: a refresh (true) or a load
     * of the next page (false).
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        // bind must run before any view field below is touched.
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.interestedShopTitle);
        // PeopleActivity passes null when the profile has not loaded yet.
        imUser = getIntent().getParcelableExtra(IMUser.TAG);
        if (imUser == null) {
            finish();
            return;
        }
        adapter = new ShopsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider size is 2 dp converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new LineDecoration(false, false, DensityUtil.dp2px(this, 2.0F), 0));
        adapter.setOnItemClickListener(this);
        emptyText.setText(R.string.interestedShopEmptyText);
        emptyImage.setImageResource(R.mipmap.icon_empty_nor);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);

        // setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh
        // is called by hand to start the first request.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Rows without data are ignored; any other data is cast to Shop, so the adapter must hand
        // Shop items here.
        if (data == null) {
            return;
        }
        Shop shop = (Shop) data;
        Intent intent = new Intent(this, ShopActivity.class);
        // ShopActivity finishes at once if this id is empty.
        intent.putExtra("key_shop_id", shop.getBizId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        getShopList();
    }

    @Override
    public void onLoad() {
        isRefresh = false;
        // Example: after page 1 has loaded, a pull-up asks for page 2; if that request fails, the
        // callback sets pageIndex back to 1, so the next pull-up asks for page 2 again.
        pageIndex++;
        getShopList();
    }

    private void getShopList() {
        // 8 is the page size; the user id comes from the IMUser checked in onCreate.
        addCall(UserInterface.userAttentionList(imUser.getUserId(), pageIndex, 8,
                new OKHttpManager.MyCallback<MyResponse<List<Shop>>>() {

                    @Override
                    public void onFailure(Call call, Exception e) {
                        // A refresh always asks for page 1, so only a load has a page step to
                        // undo.
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        // onDataFinished is told which kind of request ended, so it can stop the
                        // matching indicator.
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                        removeCall(call);
                    }

                    @Override
                    public void onResponse(MyResponse<List<Shop>> response, Call call, Response httpResponse) {
                        if (response.respOK()) {
                            if (isRefresh) {
                                // A refresh replaces every row, while a load appends the new page
                                // after the rows already shown.
                                adapter.setData(response.getResult());
                            } else {
                                adapter.addAll(response.getResult());
                            }
                            // setEmptyView is given the adapter after each successful change, so
                            // the empty group follows the new content.
                            SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, adapter);
                        } else {
                            response.showMeg(getApplicationContext());
                            if (!isRefresh) {
                                pageIndex--;
                            }
                        }
                        // Every path through both callbacks ends with removeCall for the call that
                        // addCall registered.
                        removeCall(call);
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                    }
                }));
    }
}
