/*
 * Shows a shop's scores, a grid of comment categories with counts, and a paged comment list for
 * the chosen category. The Shop arrives in the arguments; onViewCreated fills the header, builds
 * five categories, selects the first and starts a refresh. Pull-to-refresh and category taps reset
 * to page 1 and replace the list. Load-more moves to the next page and appends. pageIndex,
 * isRefresh and commentType are fields shared with the asynchronous callback, which reads them
 * when the reply arrives and steps the page back after a failed load-more.
 */
package com.teldenex.hypp.app.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hedgehog.ratingbar.RatingBar;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.ShopCommentAdapter;
import com.teldenex.hypp.app.BaseFragment;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.bean.ShopComment;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 店铺评价fragment
 */

public class ShopCommentFragment extends BaseFragment implements AdapterView.OnItemClickListener
        , SwipeRefreshLayout.OnRefreshListener
        , MySwipeRefreshLayout.OnLoadListener {

    public static final String TAG = ShopCommentFragment.class.getSimpleName();
    /**
     * These view fields are filled by ShopCommentFragment_ViewBinding in onCreateView and nulled
     * in onDestroyView, so they may be used only between those two calls.
     */
    AppCompatTextView shopScore;
    RatingBar shopRating;
    AppCompatTextView goodsScore;
    RatingBar shopRating2;
    AppCompatTextView serviceScore;
    GridView gridView;
    RecyclerView recyclerView;
    MySwipeRefreshLayout swipeRefreshLayout;
    AppCompatTextView emptyText;
    Unbinder unbinder;

    /**
     * Read from the arguments in onViewCreated; getCommentList does nothing while it is null.
     */
    private Shop shop;
    /**
     * Page number sent with the next request: onRefresh sets it to 1, onLoad adds one, and a
     * failed load-more subtracts it again.
     */
    private int pageIndex;
    /**
     * Chooses between replace and append in the callback; it is read when the reply arrives, not
     * when the request is sent.
     */
    private boolean isRefresh;
    /**
     * Category code 1 to 5 matching CommentClass types; any other value makes getCommentList skip
     * the request.
     */
    private int commentType;
    /**
     * Created only when null, so the same adapter and its rows survive when the view is recreated.
     */
    private ShopCommentAdapter adapter;

    public static ShopCommentFragment newInstance(Shop shop) {
        ShopCommentFragment shopCommentFragment = new ShopCommentFragment();
        Bundle bundle = new Bundle();
        // The Shop is stored as a Parcelable under Shop.TAG, the key onViewCreated reads back.
        bundle.putParcelable(Shop.TAG, shop);
        shopCommentFragment.setArguments(bundle);
        return shopCommentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        // The returned Unbinder is kept so onDestroyView can null the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or a Shop these early returns leave the grid empty and attach no
        // listeners, so neither refresh nor load-more can start.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        shop = bundle.getParcelable(Shop.TAG);

        if (shop == null) {
            return;
        }
        // Each score is set only when its value is non-null; a missing value leaves the view as
        // inflated.
        if (shop.getScoreFaceValue() != null) {
            shopScore.setText(String.valueOf(shop.getScoreFaceValue()));
        }
        if (shop.getGoodsScoreFaceValue() != null) {
            goodsScore.setText(String.valueOf(shop.getGoodsScoreFaceValue()));
            shopRating.setStar(shop.getGoodsScoreFaceValue().floatValue());
        }
        if (shop.getServiceScoreFaceValue() != null) {
            serviceScore.setText(String.valueOf(shop.getServiceScoreFaceValue()));
            shopRating2.setStar(shop.getServiceScoreFaceValue().floatValue());
        }

        if (adapter == null) {
            adapter = new ShopCommentAdapter(getContext());
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The counts come from the Shop. "All" is the sum of the other four: for example 10 good,
        // 2 bad, 3 with pictures and 1 suggestion give 16. The type numbers 1 to 5 are the cases
        // handled in getCommentList.
        MyAdapter myAdapter = new MyAdapter(getContext());
        List<CommentClass> commentClasses = new ArrayList<>();
        commentClasses.add(new CommentClass(1
                , "全部", shop.getGoodEvaluateCount() + shop.getBadEvaluateCount() + shop.getPictureEvaluateCount() + shop.getSuggestCount()));
        commentClasses.add(new CommentClass(2
                , "好评", shop.getGoodEvaluateCount()));
        commentClasses.add(new CommentClass(3
                , "差评", shop.getBadEvaluateCount()));
        commentClasses.add(new CommentClass(4
                , "有图", shop.getPictureEvaluateCount()));
        commentClasses.add(new CommentClass(5
                , "意见", shop.getSuggestCount()));
        myAdapter.setData(commentClasses);
        gridView.setAdapter(myAdapter);
        // Checking position 0 keeps the grid highlight in step with commentType = 1 set on the
        // next line.
        gridView.setItemChecked(0, true);
        commentType = 1;

        gridView.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        // Calling onRefresh directly does not show the spinner, so it is switched on first;
        // onDataFinished later stops it.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which the still-pending callbacks may touch afterwards.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        isRefresh = true;
        getCommentList();
    }

    @Override
    public void onLoad() {
        pageIndex++;
        isRefresh = false;
        getCommentList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // MyAdapter.getItem returns the CommentClass at that position; its type becomes the new
        // filter, and the list restarts from page 1.
        CommentClass commentClass = (CommentClass) parent.getItemAtPosition(position);
        if (commentClass == null) return;
        commentType = commentClass.getType();

        swipeRefreshLayout.setRefreshing(true);
        onRefresh();

    }

    /**
     * Sends one request for the current commentType and pageIndex, with a page size of 8. The
     * callback fills or extends the adapter and then stops the refresh or load indicator.
     */
    private void getCommentList() {
        if (shop == null) return;
        OKHttpManager.MyCallback<MyResponse<List<ShopComment>>> callback = new OKHttpManager.MyCallback<MyResponse<List<ShopComment>>>() {
            @Override
            public void onFailure(Call call, Exception ex) {

                ToastHelper.showShort(R.string.toastNetError, getContext());
                // Only load-more steps back; a refresh stays on page 1.
                if (!isRefresh) pageIndex--;
                removeCall(call);
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
            }

            @Override
            public void onResponse(MyResponse<List<ShopComment>> response, Call call, Response rawResponse) {
                if (response.respOK()) {
                    if (isRefresh) {
                        // A refresh replaces the adapter contents, while load-more appends the new
                        // page after the existing rows.
                        adapter.setData(response.getResult());
                    } else {
                        adapter.addAll(response.getResult());
                    }
                    SwipeToLoadLayoutHelper.setEmptyView(emptyText, adapter);
                } else {
                    // On a non-OK reply the list is left unchanged and the reply's message is
                    // shown instead.
                    response.showMeg(getContext());
                    if (!isRefresh) pageIndex--;
                }
                removeCall(call);
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
            }
        };
        Call call = null;
        // After bizId, types 2, 3 and 4 each set a different one of the next three arguments to 1
        // and pass 1 as the fifth. Type 5 passes only 2 as the fifth, and type 1 sends all of them
        // as null.
        switch (commentType) {
            case 1:
                call = ShopInterface.shopCommentList(shop.getBizId(), null, null, null, null, pageIndex, 8, callback);
                break;
            case 2:
                call = ShopInterface.shopCommentList(shop.getBizId(), 1, null, null, 1, pageIndex, 8, callback);
                break;
            case 3:
                call = ShopInterface.shopCommentList(shop.getBizId(), null, 1, null, 1, pageIndex, 8, callback);
                break;
            case 4:
                call = ShopInterface.shopCommentList(shop.getBizId(), null, null, 1, 1, pageIndex, 8, callback);
                break;
            case 5:
                call = ShopInterface.shopCommentList(shop.getBizId(), null, null, null, 2, pageIndex, 8, callback);
                break;
            default:
                // No request is made here, so the indicator is stopped directly, since no callback
                // will stop it.
                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                break;
        }
        addCall(call);
    }

    /**
     * Grid adapter over the CommentClass list; each cell shows the label followed by its count in
     * brackets.
     */
    static class MyAdapter extends BaseAdapter {
        private List<CommentClass> data;
        private Context context;

        MyAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<CommentClass> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Until setData is called, data is null and the grid shows no cells.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0, so onItemClick identifies the category by position through
            // getItemAtPosition.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated only when no recycled view is offered; the holder is kept in
            // the view's tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_commet_class, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CommentClass cc = data.get(position);
            // For example, the text 好评 with a count of 10 becomes 好评(10).
            holder.itemText.setText(cc.getText() + "(" + cc.getNum() + ")");
            return convertView;
        }

        static class ViewHolder {
            AppCompatTextView itemText;

            ViewHolder(View view) {
                // Binding goes through ShopCommentFragment$MyAdapter$ViewHolder_ViewBinding; its
                // Unbinder is not kept, so the cell is never unbound.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * One grid category: type is the code stored in commentType, text is the label and num is the
     * count shown beside it.
     */
    static class CommentClass {
        private int type;
        private String text;
        private int num;

        CommentClass(int type, String text, int num) {
            this.type = type;
            this.text = text;
            this.num = num;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
