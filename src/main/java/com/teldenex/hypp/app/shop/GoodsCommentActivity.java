/*
 * Shows a goods item's comments in pages, filtered by one of five tabs in a grid. onCreate
 * requires the goods in the intent, fills the tabs with the item's counts, checks the first tab
 * and starts the first page load. Choosing a tab changes commentType and reloads from page 1.
 * Pull-to-refresh reloads page 1, and load-more asks for the next page. getComments builds the
 * request for the current commentType, pageIndex and isRefresh. Its callback either replaces the
 * list or appends to it, and always ends the refresh or load state.
 */
package com.teldenex.hypp.app.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.ShopCommentAdapter;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.ShopComment;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;
import com.teldenex.hypp.view.MyGridView;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsCommentActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener {
    MyGridView gridView;
    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * True when the current request reloads page 1 and replaces the list, false when it appends
     * the next page.
     */
    private boolean isRefresh;
    /**
     * Pages are counted from 1.
     */
    private int pageIndex;

    private Goods goods;

    private ShopCommentAdapter adapter;
    /**
     * Holds the selected tab's type, 1 to 5; it must match the cases in getComments.
     */
    private int commentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_comment);

        ButterKnife.bind(this);

        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.goodsCommentTitle);

        goods = getIntent().getParcelableExtra(Goods.TAG);
        if (goods == null) {//没有传入商品信息
            finish();
            return;
        }

        ShopCommentFragment.MyAdapter myAdapter = new ShopCommentFragment.MyAdapter(this);
        List<ShopCommentFragment.CommentClass> classList = new ArrayList<>();
        // Each tab's type matches a case in getComments, and its count comes from the goods item.
        classList.add(new ShopCommentFragment.CommentClass(1, "全部", goods.getTotalCommentCount()));
        classList.add(new ShopCommentFragment.CommentClass(2, "好评", goods.getGoodEvaluateCount()));
        classList.add(new ShopCommentFragment.CommentClass(3, "差评", goods.getBadEvaluateCount()));
        classList.add(new ShopCommentFragment.CommentClass(4, "有图", goods.getTotalEvaluateCount()));
        classList.add(new ShopCommentFragment.CommentClass(5, "意见", goods.getTotalSuggestCount()));
        myAdapter.setData(classList);
        gridView.setAdapter(myAdapter);
        // Row 0 is the tab with type 1, so the checked tab and commentType agree on the first
        // load.
        gridView.setItemChecked(0, true);
        commentType = 1;
        gridView.setOnItemClickListener(this);

        adapter = new ShopCommentAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineDecoration(true, true,
                DensityUtil.dp2px(this, 10f), Color.TRANSPARENT));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);

        // Shows the spinner, then calls onRefresh directly to load page 1 of the first tab.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShopCommentFragment.CommentClass item = (ShopCommentFragment.CommentClass) parent.getItemAtPosition(position);
        if (item != null) {
            // Choosing a tab, even the one already selected, discards the loaded pages and starts
            // again from page 1.
            commentType = item.getType();

            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, whatever was loaded before.
        pageIndex = 1;
        isRefresh = true;
        getComments();
    }

    @Override
    public void onLoad() {
        // Moves to the next page before the request; a failed load steps back, so a retry
        // asks for the same page again.
        pageIndex++;
        isRefresh = false;
        getComments();
    }

    private void getComments() {
        // A guard for calls made after onCreate finished the activity without goods.
        if (goods == null) return;

        Call call = null;
        OKHttpManager.MyCallback<MyResponse<List<ShopComment>>> callback =
                new OKHttpManager.MyCallback<MyResponse<List<ShopComment>>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                        removeCall(call);
                        // Only a failed load-more steps back; a failed refresh leaves pageIndex at
                        // 1.
                        if (!isRefresh) pageIndex--;

                        // The indicator is ended on every path, with the same isRefresh flag that
                        // started the request.
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                    }

                    @Override
                    public void onResponse(MyResponse<List<ShopComment>> response, Call call, Response okHttpResponse) {
                        if (response.respOK()) {
                            // A refresh replaces the whole list, while a load-more adds the new
                            // page after the existing rows.
                            if (isRefresh) adapter.setData(response.getResult());
                            else adapter.addAll(response.getResult());
                        } else {
                            // A rejected response counts as a failed load-more and also steps the
                            // page back.
                            if (!isRefresh) pageIndex--;
                            response.showMeg(getApplicationContext());
                        }

                        removeCall(call);
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                    }
                };

        // Each type passes a different mix of the four optional filter arguments, and the page
        // size is always 8. For example, with pageIndex 2 and type 3, only the second and fourth
        // filters are sent, both as 1, and comments 9 to 16 are requested.
        switch (commentType) {
            case 1://全部
                call = ShopInterface.goodsCommentList(goods.getBizId(), null, null,
                        null, null, pageIndex, 8, callback);
                break;
            case 2://好评
                call = ShopInterface.goodsCommentList(goods.getBizId(), 1, null,
                        null, 1, pageIndex, 8, callback);
                break;
            case 3://差评
                call = ShopInterface.goodsCommentList(goods.getBizId(), null, 1,
                        null, 1, pageIndex, 8, callback);
                break;
            case 4://有图
                call = ShopInterface.goodsCommentList(goods.getBizId(), null,
                        null, 1, 1, pageIndex, 8, callback);
                break;
            case 5://意见
                call = ShopInterface.goodsCommentList(goods.getBizId(), null,
                        null, null, 2, pageIndex, 8, callback);
                break;
            // An unknown type sends no request and only ends the indicator, so call stays null.
            default: {
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
            }
            break;
        }

        // The request is registered with the activity, and each callback removes it again when it
        // finishes.
        addCall(call);
    }
}
