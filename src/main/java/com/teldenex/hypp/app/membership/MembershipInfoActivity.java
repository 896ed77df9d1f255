/*
 * Shows one membership card's balance and a paged list of its transactions for the card id passed
 * under KEY_MEMBERSHIP_ID. onCreate checks the id and calls getInfo, which fetches the card behind
 * a loading dialog. On success, showInfo stores the card, shows its balance and starts the first
 * transaction refresh. getTraceList then pages through the transactions by the card's bizId, using
 * isRefresh and pageIndex the same way the card list screen does. A tapped transaction is handed
 * to MembershipCostDetailActivity, and the back view calls onViewClicked through the binding
 * class.
 */
package com.teldenex.hypp.app.membership;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.MembershipInfoAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Membership;
import com.teldenex.hypp.bean.MembershipTrade;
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

//会员卡信息
public class MembershipInfoActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        MySwipeRefreshLayout.OnLoadListener {
    /**
     * Intent key for the card's bizId string; a missing or empty value closes the screen during
     * onCreate.
     */
    public static final String KEY_MEMBERSHIP_ID = "key_membership_id";
    AppCompatTextView infoMoney;
    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;
    AppCompatTextView emptyText;

    private MembershipInfoAdapter adapter;
    private boolean isRefresh;
    private int pageIndex;
    /**
     * Null until getInfo succeeds; getTraceList will not request transactions without it.
     */
    private Membership membership;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_info);
        ButterKnife.bind(this);

        adapter = new MembershipInfoAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 2dp divider drawn in colour cl_F6F8FE.
        recyclerView.addItemDecoration(new LineDecoration(true, true,
                DensityUtil.dp2px(this, 2),
                ContextCompat.getColor(this, R.color.cl_F6F8FE)));
        adapter.setOnItemClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);

        final String id = getIntent().getStringExtra(KEY_MEMBERSHIP_ID);
        // TextUtils.isEmpty is true for both a null and an empty id, so either case finishes the
        // screen.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        // No refresh starts here; the transaction list waits until the card info has loaded.
        getInfo(id);
    }

    /**
     * Called from the back view's click listener set up by the binding class.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        if (data == null) {
            return;
        }
        // The whole trade is passed as a parcelable under MembershipTrade.TAG, the key the detail
        // screen reads.
        MembershipTrade trade = (MembershipTrade) data;
        Intent intent = new Intent(this, MembershipCostDetailActivity.class);
        intent.putExtra(MembershipTrade.TAG, trade);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A refresh always starts again from page 1 so that its response replaces the list.
        pageIndex = 1;
        getTraceList();
    }

    @Override
    public void onLoad() {
        isRefresh = false;
        // A failed load steps pageIndex back again.
        pageIndex += 1;
        getTraceList();
    }

    private void showInfo(Membership info) {
        if (info == null) {
            return;
        }
        this.membership = info;
        // The balance face value is inserted into the R.string.money format.
        infoMoney.setText(getString(R.string.money, membership.getBalanceFaceValue()));
        // Every successful getInfo call, including a retry made from getTraceList, restarts the
        // transaction list at page 1.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void getInfo(String id) {
        // The loading dialog is shown after the request is queued, and both callbacks dismiss it.
        addCall(ShopInterface.membershipInfo(id,
                new OKHttpManager.MyCallback<MyResponse<Membership>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // A failure leaves membership null, so the next pull or load retries the
                        // card info.
                        removeCall(call);
                        dismissLoading();
                        ToastHelper.showShort(R.string.toastNetError,
                                getApplicationContext());
                    }

                    @Override
                    public void onResponse(MyResponse<Membership> response, Call call,
                                           Response originalResponse) {
                        if (response.respOK()) {
                            showInfo(response.getResult());
                        } else {
                            // The server's error message is shown and the transaction list is not
                            // loaded.
                            response.showMeg(getApplicationContext());
                        }
                        removeCall(call);
                        dismissLoading();
                    }
                }));
        showLoading();
    }

    private void getTraceList() {
        // A pull or load before the card info has loaded stops the spinner and asks for the
        // card info again.
        if (membership == null) {
            SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
            // When the retry succeeds, showInfo calls onRefresh, so even a load-more made here
            // ends by reloading page 1.
            getInfo(getIntent().getStringExtra(KEY_MEMBERSHIP_ID));
            return;
        }
        // Pages through this card's transactions by its bizId, 8 per page.
        addCall(ShopInterface.membershipTraceList(membership.getBizId(),
                pageIndex, 8,
                new OKHttpManager.MyCallback<MyResponse<List<MembershipTrade>>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Only a load-more advanced the page, so only a load-more is stepped back.
                        if (!isRefresh) pageIndex--;
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                        ToastHelper.showShort(R.string.toastNetError,
                                getApplicationContext());
                        removeCall(call);
                    }

                    @Override
                    public void onResponse(MyResponse<List<MembershipTrade>> response, Call call,
                                           Response originalResponse) {
                        // Here the spinner stops before the data is handled, whatever the result.
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                        if (response.respOK()) {
                            if (isRefresh) {
                                adapter.setData(response.getResult());
                            } else {
                                adapter.addAll(response.getResult());
                            }
                            // Shows or hides emptyText depending on the updated adapter.
                            SwipeToLoadLayoutHelper.setEmptyView(emptyText, adapter);
                        } else {
                            // A server-side error on load-more also steps the page back, so the
                            // same page is asked for again next time.
                            if (!isRefresh) pageIndex--;
                            response.showMeg(getApplicationContext());
                        }
                        removeCall(call);
                    }
                }));
    }
}
