/*
 * Lists the user's withdrawal records a page at a time and opens a detail screen for a tapped
 * record. Pull-to-refresh resets to page 1 and replaces the adapter's data, while load-more moves
 * to the next page and appends. Both paths share pageIndex and isRefresh, which the callback of
 * getList reads when the reply arrives, so both must be set before getList is called. The request
 * is registered with addCall, and the callback removes it on either outcome.
 */
package com.teldenex.hypp.app.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.WithdrawHistoryAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.WithdrawHistory;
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
 * 提现记录
 */

public class WithdrawHistoryActivity extends BaseActivity implements
        BaseRecyclerViewAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener {

    /**
     * Eight records are asked for per request.
     */
    private static final int pageSize = 8;

    private WithdrawHistoryAdapter adapter;

    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read by the asynchronous callback: true means the result replaces the list, false means it
     * is appended.
     */
    private boolean isRefresh;
    /**
     * The page number last requested, starting at 1; it is raised before a load-more and lowered
     * back if that load fails.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.walletWithdrawHistory);

        adapter = new WithdrawHistoryAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(false,false, DensityUtil.dp2px(this,2),0));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The spinner is shown by hand, because calling onRefresh directly does not start it.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 drops every page loaded before; a failed refresh leaves pageIndex
        // at 1.
        pageIndex = 1;
        isRefresh = true;
        getList();
    }

    @Override
    public void onLoad() {
        // The page index goes up before the fetch; the callback steps it back if a load-more
        // fails, so the same page is asked for again on the next load.
        pageIndex++;
        isRefresh = false;
        getList();
    }

    @Override
    public void onItemClick(View v, int position, Object entry) {
        // Entries that are null are ignored, so tapping one opens nothing.
        if (entry == null)
            return;

        WithdrawHistory item = (WithdrawHistory) entry;

        Intent intent = new Intent(this,WithdrawDetailActivity.class);
        // The whole record is passed as a Parcelable extra, under the key the detail screen reads.
        intent.putExtra(WithdrawHistory.TAG,item);
        startActivity(intent);
    }

    private void getList() {
        addCall(WalletInterface.withdrawList(pageIndex, pageSize, new OKHttpManager.MyCallback<MyResponse<List<WithdrawHistory>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                // For example, after pages 1 and 2 a load-more asks for page 3; on failure
                // pageIndex drops back to 2, so the next load asks for page 3 again.
                if (!isRefresh) {
                    pageIndex--;
                }
                // Stops the refresh or load indicator, whichever mode started this request.
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<List<WithdrawHistory>> response, Call call, Response response1) {
                // A reply that is not OK is handled like a failure for paging, but the server's
                // message is shown instead of the network toast.
                if (response.respOK()) {
                    if (isRefresh) {
                        adapter.setData(response.getResult());
                    } else {
                        adapter.addAll(response.getResult());
                    }
                } else {
                    if (!isRefresh) {
                        pageIndex--;
                    }
                    response.showMeg(getApplicationContext());
                }

                // removeCall runs in both branches, so the finished call is unregistered whatever
                // the reply said.
                removeCall(call);
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
            }
        }));
    }
}
