/*
 * Shows the wallet balance and a paged list of cost records, with pull-to-refresh and load-more.
 * getWallet fetches the balance; on success showWallet writes it out and calls onRefresh, which
 * reloads page 1 of the list, while onLoad asks for the next page. pageIndex and isRefresh are set
 * by the method that starts a list request and read by that request's callback, which uses them to
 * replace or append adapter data and to undo a page step. A tap on a record opens its detail
 * screen, and a tap on the balance area opens the withdraw screen; a successful withdrawal reloads
 * both balance and list.
 */
package com.teldenex.hypp.app.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.CostAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Wallet;
import com.teldenex.hypp.bean.WalletTrace;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.WalletInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own refresh, load-more and item-click listener; all three are wired in
 * onCreate.
 */
public class WalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.wallet_money)
    AppCompatTextView walletMoney;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyText)
    AppCompatTextView emptyText;
    /**
     * Request code, so onActivityResult reacts only to the withdraw screen's result.
     */
    private final static int CODE_WITHDRAW = 0x86;
    private CostAdapter adapter;// 消费数据列表
    /**
     * True when onRefresh started the current list request, so the callback replaces the data;
     * false for onLoad, so it appends and on failure steps pageIndex back.
     */
    private boolean isRefresh;
    /**
     * The last page asked for, counted from 1; it stays 0 until the first refresh sets it.
     */
    private int pageIndex;/* load page table data */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        adapter = new CostAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(true, true, DensityUtil.dp2px(this, 2.0F),
                ContextCompat.getColor(this, R.color.cl_F6F8FE)));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        adapter.setOnItemClickListener(this);
        // Only the balance is requested here; the list is loaded once the balance arrives, through
        // showWallet.
        getWallet();
    }

    @OnClick({R.id.wallet_background, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wallet_background:
                startActivityForResult(new Intent(this, WithdrawActivity.class), CODE_WITHDRAW);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A withdrawal changes the balance and the list: both are loaded again.
        if (requestCode == CODE_WITHDRAW && resultCode == RESULT_OK) {
            getWallet();
        }
    }

    @Override
    public void onRefresh() {
        // Example: after pages 1 to 3 have loaded, pageIndex is 3; a pull sets it to 1, and the
        // next onLoad asks for page 2.
        pageIndex = 1;
        isRefresh = true;
        getTraceListInfo();
    }

    @Override
    public void onLoad() {
        // The page number is incremented before the request is sent and is rolled back when it
        // fails.
        pageIndex++;
        isRefresh = false;
        getTraceListInfo();
    }

    @Override
    public void onItemClick(View view, int viewType, Object data) {
        // Rows without data are ignored; any other data must be a WalletTrace, or the cast throws
        // ClassCastException.
        if (data == null) {
            return;
        }
        WalletTrace walletTrace = (WalletTrace) data;
        Intent intent = new Intent(this, WalletCostDetailActivity.class);
        // The record goes as a Parcelable extra under WalletTrace.TAG, the key
        // WalletCostDetailActivity reads it back with.
        intent.putExtra(WalletTrace.TAG, walletTrace);
        startActivity(intent);
    }

    private void getWallet() {
        Call call = WalletInterface.walletDetail(new OKHttpManager.MyCallback<MyResponse<Wallet>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissLoading();
                removeCall(call);
                ToastHelper.showShort(R.string.toastNetError, WalletActivity.this);
            }

            @Override
            public void onResponse(MyResponse<Wallet> response, Call call, Response response2) {
                // If the balance request fails, the list is not refreshed either, because only
                // showWallet starts a list refresh.
                if (response.respOK()) {
                    showWallet(response.getResult());
                } else {
                    response.showMeg(WalletActivity.this);
                }
                dismissLoading();
                removeCall(call);
            }
        });
        addCall(call);
        showLoading();
    }

    private void showWallet(Wallet result) {
        if (result == null) {
            return;
        }
        walletMoney.setText(result.getBalanceFaceValue());
        // The spinner is switched on by hand because onRefresh is called directly here, not from a
        // pull gesture.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void getTraceListInfo() {
        // The callbacks read isRefresh and pageIndex when the reply arrives, not when the request
        // was sent.
        Call call = WalletInterface.traceList(pageIndex, 10,
                new OKHttpManager.MyCallback<MyResponse<List<WalletTrace>>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Both callbacks call onDataFinished first, with the same isRefresh flag,
                        // before anything else.
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                        removeCall(call);
                        if (!isRefresh) {
                            // Undoes the step taken in onLoad, so the next attempt asks for the
                            // same page: a failed load of page 3 leaves pageIndex at 2, and the
                            // next onLoad asks for 3 again. A failed refresh leaves it at 1.
                            pageIndex--;
                        }
                        ToastHelper.showShort(R.string.toastNetError, WalletActivity.this);
                    }

                    @Override
                    public void onResponse(MyResponse<List<WalletTrace>> response, Call call, Response response2) {
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                        removeCall(call);
                        if (response.respOK()) {
                            if (isRefresh) {
                                // A refresh replaces the whole list; a load appends the new page
                                // after the rows already shown.
                                adapter.setData(response.getResult());
                            } else {
                                adapter.addAll(response.getResult());
                            }
                            // Runs after either update, so it sees the adapter's new contents.
                            SwipeToLoadLayoutHelper.setEmptyView(emptyText, adapter);
                        } else {
                            if (!isRefresh) {
                                pageIndex--;
                            }
                            response.showMeg(WalletActivity.this);
                        }
                    }
                });
        addCall(call);
    }
}
