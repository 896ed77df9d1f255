/*
 * Lists one shop's membership card types in a pull-to-refresh list and opens
 * MembershipRechargeActivity for the card the user taps. The shop id comes from the KEY_SHOP_ID
 * extra, and the screen closes without it. onCreate sets up the list, shows the refresh spinner
 * and calls onRefresh itself, so the first load and each swipe take the same path through
 * getTypeList. Both network callbacks stop the spinner.
 */
package com.teldenex.hypp.app.membership;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.RechargeMembershipTypeAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.ShopCard;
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

public class RechargeMembershipTypeActivity extends BaseActivity
        implements BaseRecyclerViewAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Extra key callers use to pass the shop id.
     */
    public static final String KEY_SHOP_ID = "key_shop_id";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    private RechargeMembershipTypeAdapter adapter;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.recharge);

        shopId = getIntent().getStringExtra(KEY_SHOP_ID);

        // Both a missing extra and an empty string end the screen before any list setup or
        // request.
        if (TextUtils.isEmpty(shopId)) {
            finish();
            return;
        }

        adapter = new RechargeMembershipTypeAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // 15dp converted to pixels; relative padding puts it on the start and end sides, which
        // follow the layout direction.
        int space = DensityUtil.dp2px(this, 15);
        ViewCompat.setPaddingRelative(recyclerView, space, 0, space, 0);
        new LineDecoration(false, true, DensityUtil.dp2px(this, 10), 0);
        adapter.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onItemClick(View view, int position, Object mData) {
        // A null item is ignored; any other item is cast to ShopCard, so the adapter must hold
        // ShopCard items.
        if (mData == null)
            return;
        ShopCard card = (ShopCard) mData;
        Intent intent = new Intent(this, MembershipRechargeActivity.class);
        intent.putExtra(ShopCard.TAG, card);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        getTypeList();
    }

    private void getTypeList() {
        addCall(ShopInterface.shopCardList(shopId, null, new OKHttpManager.MyCallback<MyResponse<List<ShopCard>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(MyResponse<List<ShopCard>> listMyResponse, Call call, Response response) {
                if (listMyResponse.respOK()) {
                    // On success the adapter data is replaced by the returned list; on an error
                    // response the server's message is shown and the old rows stay.
                    adapter.setData(listMyResponse.getResult());
                } else {
                    listMyResponse.showMeg(getApplicationContext());
                }
                // The call is removed and the spinner stopped on both the success and the error
                // path, so the spinner never stays on after a reply.
                removeCall(call);
                swipeRefreshLayout.setRefreshing(false);
            }
        }));
    }

}
