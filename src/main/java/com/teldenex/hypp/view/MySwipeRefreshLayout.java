package com.teldenex.hypp.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * SwipeRefreshLayout with load-more: when its list is scrolled up to the bottom, OnLoadListener
 * .onLoad is called once, and again only after setLoading(false). The list is the first
 * RecyclerView inside the layout; any other nested-scrolling child is watched the same way.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    /**
     * True from load() until setLoading(false). While true no further onLoad is posted, so when
     * both onScrolled and onNestedScroll fire for one scroll, only one load starts.
     */
    private boolean loading;
    private boolean loadingEnable = true;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            // Only a scroll towards the end counts; a layout pass (dy 0) of a short list does not.
            if (dy > 0 && !rv.canScrollVertically(1)) {
                load();
            }
        }
    };

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * false ends the load-more in progress, so the next scroll to the bottom loads again.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * false turns load-more off; pull-to-refresh still works.
     */
    public void setLoadingEnable(boolean loadingEnable) {
        // Does not clear loading; a load already in progress still needs setLoading(false).
        this.loadingEnable = loadingEnable;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Searched after each layout until a RecyclerView is found, so a list added later is still
        // picked up. The field is set once, so the scroll listener is added only once.
        if (recyclerView == null) {
            recyclerView = findRecyclerView(this);
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    /**
     * The list may sit inside a container (with its empty view), so pulling down must wait until
     * the list itself is at its top.
     */
    @Override
    public boolean canChildScrollUp() {
        // Returning true keeps SwipeRefreshLayout from starting a pull while the list can still
        // scroll up.
        if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
            return true;
        }
        return super.canChildScrollUp();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A pull up at the end of any list, also of one too short to scroll (which never reports
        // onScrolled), loads more.
        if (dyConsumed + dyUnconsumed > 0 && !target.canScrollVertically(1)) {
            load();
        }
    }

    private void load() {
        // No load-more while a pull-to-refresh runs, while disabled, or without a listener.
        if (onLoadListener == null || !loadingEnable || loading || isRefreshing()) {
            return;
        }
        // Set before onLoad runs: a listener that finishes at once calls setLoading(false) inside.
        loading = true;
        // Posted, so the adapter is not changed from inside the list's scroll callback.
        post(new Runnable() {
            @Override
            public void run() {
                // Checked again, as the listener may have been cleared before the posted run.
                if (onLoadListener != null) {
                    onLoadListener.onLoad();
                }
            }
        });
    }

    /**
     * Depth-first in child order; the view itself counts, and the first RecyclerView found wins.
     */
    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
