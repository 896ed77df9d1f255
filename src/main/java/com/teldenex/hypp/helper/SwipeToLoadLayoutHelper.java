/*
 * Static helpers for list screens: after a request ends, onDataFinished stops the refresh or
 * load-more indicator of MySwipeRefreshLayout, and setEmptyView shows an empty view while the
 * adapter has no items.
 */
package com.teldenex.hypp.helper;

import android.view.View;

import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

public class SwipeToLoadLayoutHelper {

    /**
     * 请求数据结束
     *
     * @param swipeToLoadLayout 布局
     */
    public static void onDataFinished(MySwipeRefreshLayout swipeToLoadLayout, boolean isRefresh) {
        if (swipeToLoadLayout == null) {
            return;
        }
        // isRefresh picks which indicator is stopped: pull-to-refresh when true, load-more
        // otherwise.
        if (isRefresh) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoading(false);
        }
    }


    public static void setEmptyView(View emptyView, BaseRecyclerViewAdapter adapter) {
        if (emptyView == null || adapter == null) {
            return;
        }

        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
            emptyView.setVisibility(View.GONE);
        }
    }

}
