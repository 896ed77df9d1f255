/*
 * Lists the group chats of one shop, loaded by shop id through ImInterface, and opens the chat for
 * a tapped group. The shop id comes from the Intent under KEY_SHOP_ID, and a missing or empty id
 * closes the screen right after the views are set up. Pull to refresh reloads the list through
 * getCircleList, and loading more on the refresh layout is switched off. Before a chat opens, the
 * tapped group is written to the local IMGroup table, and only its group id is passed to
 * GroupChatActivity.
 */
package com.teldenex.hypp.app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.ShopCircleAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.im.GroupChatActivity;
import com.teldenex.hypp.bean.IMGroup;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.http.ImInterface;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 群聊列表页
 */

public class ShopCircleActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * Intent extra key for the shop id; callers must put a non-empty string under it.
     */
    public static final String KEY_SHOP_ID = "key_shop_id";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    private String shopId;
    private ShopCircleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.shopCircleTitle);
        adapter = new ShopCircleAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(false, true,
                DensityUtil.dp2px(this, 2), 0));
        shopId = getIntent().getStringExtra(KEY_SHOP_ID);

        // Loading more is disabled because getCircleList fetches the whole list for the shop in
        // one request.
        swipeRefreshLayout.setLoadingEnable(false);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(shopId)) {
            finish();
            return;
        }
        // The spinner is set by hand because setRefreshing(true) does not call onRefresh.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getCircleList();
    }

    private void getJoinedGroups() {
        try {
            List<EMGroup> groups = EMClient.getInstance().groupManager().
                    getJoinedGroupsFromServer();
            adapter.setEmGroups(groups);
        } catch (HyphenateException e) {
            EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(
                    new EMValueCallBack<List<EMGroup>>() {
                        @Override
                        public void onSuccess(List<EMGroup> emGroups) {
                            adapter.setEmGroups(emGroups);
                            getCircleList();
                        }

                        @Override
                        public void onError(int i, String errorMsg) {
                            runOnUiThread(() -> {
                                swipeRefreshLayout.setRefreshing(false);
                                ToastHelper.showShort(errorMsg, getApplicationContext());
                            });
                        }
                    });
        }
    }

    /*获取店铺圈列表*/
    private void getCircleList() {
        // Both outcomes remove the call and stop the spinner. A failed request shows the
        // network-error toast, and a rejected one shows the server message and keeps the current
        // list.
        Call call = ImInterface.shopCircleList(shopId, new OKHttpManager.MyCallback<MyResponse<List<IMGroup>>>() {

            @Override
            public void onFailure(Call call, Exception e) {
                removeCall(call);
                swipeRefreshLayout.setRefreshing(false);
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
            }

            @Override
            public void onResponse(MyResponse<List<IMGroup>> response, Call call, Response httpResponse) {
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

    @Override
    public void onItemClick(View itemView, int position, Object data) {
        if (data == null) {
            return;
        }

        IMGroup group = (IMGroup) data;
        // insertOrReplace inside a transaction means tapping the same group again replaces its
        // stored row instead of adding a duplicate.
        DbManager.getInstance(this).getSession().getIMGroupDao()
                .insertOrReplaceInTx(group);
        Intent intent = new Intent(this, GroupChatActivity.class);
        // GroupChatActivity receives only the group id under key_group_id, and the group itself
        // has just been stored locally.
        intent.putExtra("key_group_id", group.getGroupId());
        startActivity(intent);
    }
}
