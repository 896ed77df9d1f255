/*
 * Shows one tab of the order list, filtered by up to four optional integer flags taken from the
 * fragment arguments. The first load runs lazily, the first time the fragment is both resumed and
 * visible to the user. Later loads come from pull-to-refresh, load-more, or RESULT_OK returns from
 * the detail, comment or advice screens. Pages hold 8 orders. A refresh resets to page 1 and
 * replaces the list, while a load appends and rolls the page back on failure. The adapter outlives
 * the view, so loaded items survive view recreation.
 */
package com.teldenex.hypp.app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.OrderAdapter;
import com.teldenex.hypp.app.BaseFragment;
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

public class OrderTabFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener,OrderHelper.RefreshListener {


    RecyclerView recyclerView;
    Unbinder unbinder;
    MySwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutCompat emptyGroup;
    private OrderAdapter adapter;
    private int pageIndex;
    private boolean isRefresh;
    /**
     * Ensures the automatic first load happens once per fragment instance. Later visibility
     * changes do not reload.
     */
    private boolean firstShow;
    /**
     * Each filter is null when its argument was absent or zero. The null value is passed straight
     * into the order list request.
     */
    private Integer goodsFlag;
    private Integer buyType;
    private Integer status;
    private Integer waitCommentFlag;

    /**
     * Filters left null are not put into the arguments.
     */
    public static OrderTabFragment newInstance(Integer goodsFlag, Integer buyType, Integer status, Integer waitCommentFlag) {

        Bundle args = new Bundle();
        OrderTabFragment fragment = new OrderTabFragment();
        if (goodsFlag != null) {
            args.putInt("goodsFlag", goodsFlag);
        }
        if (buyType != null) {
            args.putInt("buyType", buyType);
        }
        if (status != null) {
            args.putInt("status", status);
        }
        if (waitCommentFlag != null) {
            args.putInt("waitCommentFlag", waitCommentFlag);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, all four filters stay null.
        if (arguments == null) {
            return;
        }
        // getInt defaults to 0, so a missing key and an explicit 0 both become null. For example,
        // newInstance(null, 0, 2, null) yields status 2 and leaves the other three filters null.
        goodsFlag = arguments.getInt("goodsFlag", 0) == 0 ? null : arguments.getInt("goodsFlag", 0);
        buyType = arguments.getInt("buyType", 0) == 0 ? null : arguments.getInt("buyType", 0);
        status = arguments.getInt("status", 0) == 0 ? null : arguments.getInt("status", 0);
        waitCommentFlag = arguments.getInt("waitCommentFlag", 0) == 0 ? null : arguments.getInt("waitCommentFlag", 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_tab, container, false);
        // The unbinder is kept so onDestroyView can release these view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created only once. When the view is recreated, the new RecyclerView gets
        // the same adapter and its already loaded orders.
        if (adapter == null) {
            adapter = new OrderAdapter(getActivity());
            adapter.setOnItemClickListener(this);
            adapter.setOnStartActivityForResult(this::startActivityForResult);
            adapter.setRefreshListener(this);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LineDecoration(false, true,DensityUtil.dp2px(getContext(),10),0));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads after the detail screen (request code 99) or the comment and advice screens
        // started through the adapter return RESULT_OK. Any other result is ignored.
        if ((requestCode == 99 || requestCode == OrderHelper.CODE_COMMENT || requestCode == OrderHelper.CODE_ADVICE) && resultCode == Activity.RESULT_OK) {
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Triggers the first load, at most once, when the fragment becomes visible.
     */
    private void onShowToUser() {
        if (!firstShow) {
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
            firstShow = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        if (data == null) {
            return;
        }
        Order order = (Order) data;
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("order_id", order.getBizId());
        startActivityForResult(intent, 99);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility can be reported before or after resume, so both paths check both conditions.
        // Whichever happens last starts the first load.
        if (isResumed() && getUserVisibleHint()) {
            onShowToUser();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && isVisibleToUser) {
            onShowToUser();
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 and marks the response to replace the list.
        pageIndex = 1;
        isRefresh = true;
        getOrderList();
    }

    @Override
    public void onLoad() {
        // For example, a load from page 1 requests page 2. Failure handling in getOrderList sets
        // it back to 1.
        pageIndex += 1;
        isRefresh = false;
        getOrderList();
    }


    private void getOrderList() {
        // Filters are read from the fields at request time, and each page holds 8 orders.
        Call call = OrderInterface.orderList(goodsFlag, buyType, status, waitCommentFlag, pageIndex, 8, new OKHttpManager.MyCallback<MyResponse<List<Order>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getContext());
                if (!isRefresh) {
                    // Only a load-more rolls back, so a retry requests the same page. A refresh is
                    // already at page 1.
                    pageIndex -= 1;
                }
                removeCall(call);
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
            }

            @Override
            public void onResponse(MyResponse<List<Order>> response, Call call, Response raw) {
                if (response.respOK()) {
                    if (isRefresh) {
                        adapter.setData(response.getResult());
                    } else {
                        adapter.addAll(response.getResult());
                    }
                    SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, adapter);
                } else {
                    // A server-reported error is shown to the user instead of changing the list.
                    response.showMeg(getContext());
                    if (!isRefresh) {
                        pageIndex -= 1;
                    }
                }
                removeCall(call);
                // Stops the refresh or load indicator after either outcome.
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
            }
        });
        addCall(call);

    }


    @Override
    public void shouldRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
        // Marking the tab as shown stops the lazy first-show load from running again once a
        // refresh has been forced.
        firstShow = true;
    }
}
