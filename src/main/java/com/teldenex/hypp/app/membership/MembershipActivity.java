/*
 * Shows the user's membership cards as a paged list with pull-to-refresh and load-more, and opens
 * the card's info screen when a row is tapped. onCreate binds the views, wires the adapter and
 * both swipe listeners, then starts the first refresh itself. onRefresh and onLoad set the shared
 * isRefresh flag and pageIndex before calling getList. getList's callback reads that flag to
 * decide whether to replace or append rows and whether to step the page back after a failure. Each
 * request is registered with addCall and dropped with removeCall once its callback has run.
 */
package com.teldenex.hypp.app.membership;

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
import com.teldenex.hypp.adapter.MembershipAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Membership;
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

//会员
public class MembershipActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        MySwipeRefreshLayout.OnLoadListener {
    /**
     * These view fields are assigned by ButterKnife.bind in onCreate and stay null before that
     * call, so no view may be touched earlier.
     */
    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;
    AppCompatImageView emptyImage;
    AppCompatTextView emptyText;
    LinearLayoutCompat emptyGroup;

    private MembershipAdapter adapter;
    /**
     * True for a first load or pull-to-refresh and false for load-more; the callback in getList
     * reads it after the request returns.
     */
    private boolean isRefresh;
    /**
     * The 1-based page the latest request asked for; 1 after each refresh, then one higher for
     * each load-more.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.mineMembership);

        adapter = new MembershipAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a divider 2dp high, converted to pixels for this screen's density, with a colour
        // argument of 0.
        recyclerView.addItemDecoration(new LineDecoration(false, false,
                DensityUtil.dp2px(this, 2), 0));
        adapter.setOnItemClickListener(this);
        emptyText.setText(R.string.membershipEmptyText);
        emptyImage.setImageResource(R.mipmap.icon_membership_empty);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        // Shows the spinner and loads page 1 as soon as the screen opens, without waiting for a
        // user pull.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // A tap that delivers no item does nothing.
        if (data == null) {
            return;
        }
        // The adapter's items are Membership objects; only the card's bizId is passed on, and
        // MembershipInfoActivity reloads the card from it.
        Membership membership = (Membership) data;
        Intent intent = new Intent(this, MembershipInfoActivity.class);
        intent.putExtra(MembershipInfoActivity.KEY_MEMBERSHIP_ID, membership.getBizId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 with isRefresh set makes the response replace the whole list instead
        // of appending to it.
        isRefresh = true;
        pageIndex = 1;
        getList();
    }

    @Override
    public void onLoad() {
        isRefresh = false;
        // The page is advanced before the request and is rolled back on failure, so a failed
        // load asks for the same page again.
        pageIndex += 1;
        getList();
    }

    private void getList() {
        // Requests page pageIndex with 8 cards per page.
        addCall(UserInterface.membershipList(pageIndex, 8,
                new OKHttpManager.MyCallback<MyResponse<List<Membership>>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Only a load-more moved the page forward, so only a load-more steps it
                        // back; after a load that raised 2 to 3 fails, pageIndex is 2 again.
                        if (!isRefresh) pageIndex--;
                        // The isRefresh flag tells the helper whether a refresh or a load-more has
                        // just ended.
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                        ToastHelper.showShort(R.string.toastNetError,
                                getApplicationContext());
                        removeCall(call);
                    }

                    @Override
                    public void onResponse(MyResponse<List<Membership>> response, Call call,
                                           Response originalResponse) {
                        // On success a refresh replaces the adapter's rows with this page and a
                        // load-more appends them after the rows already shown.
                        if (response.respOK()) {
                            if (isRefresh) {
                                adapter.setData(response.getResult());
                            } else {
                                adapter.addAll(response.getResult());
                            }
                            // Runs after the adapter has been updated, so the empty view is judged
                            // on the new rows.
                            SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, adapter);
                        } else {
                            // A server-side error is undone the same way as a network failure.
                            if (!isRefresh) pageIndex--;
                            response.showMeg(getApplicationContext());
                        }
                        removeCall(call);
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                    }
                }));
    }
}
