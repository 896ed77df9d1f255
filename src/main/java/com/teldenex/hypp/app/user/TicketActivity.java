/*
 * Shows the user's tickets as a paged list with pull-to-refresh and load-more, and opens the
 * matching shop when a ticket is tapped. onCreate sets up the list, adapter and swipe layout, then
 * calls onRefresh itself so the first page loads at once. onRefresh and onLoad set the shared
 * pageIndex and isRefresh fields before calling getTicketList. The asynchronous callback reads
 * isRefresh to choose between replacing and appending data, and to step pageIndex back when a
 * load-more fails. Each request Call is registered with addCall and dropped with removeCall when
 * either callback finishes.
 */
package com.teldenex.hypp.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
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
import com.teldenex.hypp.adapter.TicketAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.shop.ShopActivity;
import com.teldenex.hypp.bean.Ticket;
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

public class TicketActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener, BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * These view fields are filled by ButterKnife.bind through TicketActivity_ViewBinding, so they
     * stay null until that call runs in onCreate.
     */
    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;
    AppCompatImageView emptyImage;
    AppCompatTextView emptyText;
    LinearLayoutCompat emptyGroup;

    private TicketAdapter adapter;
    /**
     * The one-based page number of the latest request: onRefresh resets it to 1, onLoad advances
     * it, and a failed load-more steps it back.
     */
    private int pageIndex;
    /**
     * True while the pending request is a refresh. The callbacks read it after the request returns
     * to decide between replace and append, and whether to undo the page increment.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        // This must run after setContentView and before any view field below is touched, since it
        // assigns recyclerView, swipeRefreshLayout and the empty-state views.
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.mineTicket);
        adapter = new TicketAdapter(this);
        adapter.setOnItemClickListener(this);
        emptyText.setText(R.string.mineTicketEmptyText);
        emptyImage.setImageResource(R.mipmap.icon_ticket_empty);
        // 15dp converted to pixels for this screen's density, applied as start and end padding on
        // the list.
        int pm = DensityUtil.dp2px(this, 15f);
        ViewCompat.setPaddingRelative(recyclerView, pm, 0, pm, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(false, true, DensityUtil.dp2px(this, 10f), 0));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        // The spinner is switched on here, and onRefresh is then called directly to fetch the
        // first page.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Taps with no item are ignored. Otherwise the item is cast to Ticket, so the adapter must
        // hand out Ticket objects.
        if (item == null) return;
        Ticket ticket = (Ticket) item;
        Intent intent = new Intent(this, ShopActivity.class);
        // ShopActivity receives the ticket's shop business id under the key_shop_id extra.
        intent.putExtra("key_shop_id", ticket.getShopBizId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        getTicketList();
    }

    @Override
    public void onLoad() {
        isRefresh = false;
        // The index moves forward before the request and is rolled back on failure, so a failed
        // load-more asks for that page again on the next try.
        pageIndex++;
        getTicketList();
    }

    private void getTicketList() {
        // A fixed page size of eight is sent with every request, together with pageIndex.
        int pageSize = 8;
        Call call = UserInterface.userTicketList(pageIndex, pageSize, new OKHttpManager.MyCallback<MyResponse<List<Ticket>>>() {
            @Override
            public void onFailure(Call call, Exception exception) {
                // Only a load-more undoes its increment, because a refresh always requests page 1.
                // Example: on page 2, onLoad moves to 3, the request fails, and pageIndex goes
                // back to 2.
                if (!isRefresh) pageIndex--;
                // Stops the refresh or load-more indicator that matches the kind of request.
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<List<Ticket>> response, Call call, Response response2) {
                // On success, a refresh replaces the list and a load-more appends to it. The empty
                // view is then shown or hidden according to the adapter's contents.
                if (response.respOK()) {
                    if (isRefresh) {
                        adapter.setData(response.getResult());
                    } else {
                        adapter.addAll(response.getResult());
                    }
                    SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, adapter);
                } else {
                    // A server-side error is handled like a network failure for paging: the
                    // load-more increment is undone and the server's message is shown.
                    if (!isRefresh) pageIndex--;
                    response.showMeg(getApplicationContext());
                }
                removeCall(call);
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
            }
        });
        // Registered with the base activity once the request has started. Both callbacks call
        // removeCall when they complete.
        addCall(call);
    }
}
