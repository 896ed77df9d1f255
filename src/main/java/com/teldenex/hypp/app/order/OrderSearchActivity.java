/*
 * Searches orders by the typed text and shows the results as a paged, swipe-refreshable list. A
 * keyboard search action or a programmatic refresh resets to page 1 and replaces the list. Pulling
 * for more increments the page and appends to the list. Each request asks for 10 orders and is
 * registered with the base activity while it is in flight. A failed page load rolls the page
 * counter back. The list reloads when an opened order detail returns RESULT_OK.
 */
package com.teldenex.hypp.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.OrderAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Order;
import com.teldenex.hypp.helper.OrderHelper;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.OrderInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderSearchActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener, TextView.OnEditorActionListener, OrderHelper.RefreshListener {


    /**
     * Set just before every request, and read when the response arrives. It decides whether
     * results replace or are appended, and whether a failure undoes the page increment.
     */
    private boolean isRefresh;
    /**
     * The 1-based page last requested. For example, a refresh sets it to 1 and a load makes it 2.
     * If that load fails, it returns to 1, so the next load asks for page 2 again.
     */
    private int page;
    private OrderAdapter adapter;

    AppCompatEditText input;
    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutCompat emptyGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);
        adapter = new OrderAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setRefreshListener(this);
        // Lets the adapter start screens for a result through this activity, so their results
        // arrive in onActivityResult here.
        adapter.setOnStartActivityForResult(this::startActivityForResult);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(false, true, DensityUtil.dp2px(this, 10), 0));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        // No search runs on creation. The first request comes only from the keyboard's search
        // action.
        input.setOnEditorActionListener(this);
    }

    /**
     * Called by the view binding when the back view is tapped, and closes the screen.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Null item data means there is no order to open, so the tap is ignored.
        if (data == null) {
            return;
        }
        Order order = (Order) data;
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order_id", order.getBizId());
        // Request code 99 is the one onActivityResult checks before reloading the list.
        startActivityForResult(intent, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screen reloads the list. Other results leave the
        // current list untouched.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            shouldRefresh();
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        searchOrder();
    }

    @Override
    public void onLoad() {
        isRefresh = false;
        page += 1;
        searchOrder();

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action. Any other action returns false so that the
        // editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            shouldRefresh();
            return true;
        }
        return false;
    }


    private void searchOrder() {
        // Always sends the field's current text, so a load-more after the user edits the query
        // pages through the new text rather than the one first searched.
        Call call = OrderInterface.orderSearch(String.valueOf(input.getText()), page, 10, new OKHttpManager.MyCallback<MyResponse<List<Order>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Undoes the increment from onLoad so the same page is retried next time. A
                // refresh stays on page 1.
                if (!isRefresh) page--;
                // Ends the refreshing or loading indicator whichever way the request ends.
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                removeCall(call);
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
            }

            @Override
            public void onResponse(MyResponse<List<Order>> response, Call call, Response raw) {
                if (response.respOK()) {
                    if (isRefresh) {
                        // A refresh replaces the whole list, and a load appends the new page after
                        // the existing items.
                        adapter.setData(response.getResult());
                    } else {
                        adapter.addAll(response.getResult());
                    }
                    // Shows or hides the empty-state group based on the adapter's contents after
                    // they change.
                    SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, adapter);
                } else {
                    // A server-side error is shown to the user. The page is rolled back in the
                    // same way as a network failure.
                    if (!isRefresh) page--;
                    response.showMeg(getApplicationContext());
                }
                removeCall(call);
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
            }
        });
        // Registered with the base activity. Both callbacks remove it once the request has
        // finished.
        addCall(call);
    }


    @Override
    public void shouldRefresh() {
        // The spinner is turned on by hand because this path is not started by a swipe gesture.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }
}
