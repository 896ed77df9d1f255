/*
 * Lists the comments the user has written, page by page, with pull-to-refresh and load-more.
 * onRefresh resets to page 1 and onLoad advances the page; both set isRefresh and then call
 * getCommentList. Those shared fields tell the response handler whether to replace or append the
 * adapter's data, and whether a failed request must give its page number back.
 */
package com.teldenex.hypp.app.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.CommentAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.MyComment;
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
 * 我的评论: the comments the user wrote, 8 a page. Not to be confused with
 * app.order.CommentActivity, which writes a comment on an order.
 */
public class CommentActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener {
    /**
     * Assigned by CommentActivity_ViewBinding, hence package visibility instead of private.
     */
    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;
    AppCompatImageView emptyImage;
    AppCompatTextView emptyText;
    LinearLayoutCompat emptyGroup;

    private CommentAdapter adapter;
    /**
     * 1-based page number of the latest request.
     */
    private int pageIndex;
    /**
     * Remembers which gesture started the current request; the callback reads it after the network
     * round trip.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.mineComment);
        adapter = new CommentAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(false, false, DensityUtil.dp2px(this, 10f), 0));
        emptyText.setText(R.string.mineCommentEmptyText);
        emptyImage.setImageResource(R.mipmap.icon_empty_nor);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);

        // Showing the spinner from code does not notify the OnRefreshListener, so the first page
        // is requested by calling onRefresh directly.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        getCommentList();
    }

    @Override
    public void onLoad() {
        isRefresh = false;
        // Incremented before the request, say from 2 to 3; when page 3 fails or the server rejects
        // it, the count drops back to 2 so the next load asks for page 3 again.
        pageIndex++;
        getCommentList();
    }

    private void getCommentList() {
        addCall(UserInterface.commentList(pageIndex, 8,
                new OKHttpManager.MyCallback<MyResponse<List<MyComment>>>() {

                    @Override
                    public void onFailure(Call call, Exception e) {
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                        // Only a load moved the page, so only a load is undone; a refresh stays at
                        // page 1.
                        if (!isRefresh) pageIndex--;
                        removeCall(call);
                    }

                    @Override
                    public void onResponse(MyResponse<List<MyComment>> response, Call call, Response httpResponse) {
                        if (response.respOK()) {
                            if (isRefresh) {
                                // On refresh the adapter's contents are replaced; on load the new
                                // page is added after the rows already shown.
                                adapter.setData(response.getResult());
                            } else {
                                adapter.addAll(response.getResult());
                            }
                            // Run only on success and after the adapter update, so the empty-state
                            // decision uses the new rows.
                            SwipeToLoadLayoutHelper.setEmptyView(emptyGroup, adapter);
                        } else {
                            response.showMeg(getApplicationContext());
                            if (!isRefresh) pageIndex--;
                        }
                        removeCall(call);
                        // The indicator matching isRefresh is stopped on every response, whether
                        // it succeeded or not.
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                    }
                }));
    }
}
