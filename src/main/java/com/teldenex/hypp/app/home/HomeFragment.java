/*
 * Builds the home tab: a location line, search and scan shortcuts, and a shop list fetched page by
 * page, with a banner carousel and an empty hint placed inside the list's first row. The adapter
 * is kept across view rebuilds. The banner and hint views are taken from whichever header
 * ShopsAdapter last inflated, and are refilled from the stored banners and load state. onRefresh
 * resets to page 1 and replaces the list, while onLoad asks for the next page and appends,
 * stepping the page back when the request fails. Picking a new location in LocationActivity
 * reloads from page 1.
 */
package com.teldenex.hypp.app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.ShopsAdapter;
import com.teldenex.hypp.app.BaseFragment;
import com.teldenex.hypp.app.ScanActivity;
import com.teldenex.hypp.app.shop.LocationActivity;
import com.teldenex.hypp.app.shop.ShopActivity;
import com.teldenex.hypp.app.shop.ShopListBannerActivity;
import com.teldenex.hypp.app.shop.ShopSearchActivity;
import com.teldenex.hypp.bean.BannerData;
import com.teldenex.hypp.bean.MyLocation;
import com.teldenex.hypp.bean.Shop;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.ShopInterface;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;
import com.teldenex.hypp.view.MySwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页：当前位置（点击去选位置）、搜索店铺、扫一扫、广告轮播和附近的店铺（按距离排序，分页 8 条）。
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        MySwipeRefreshLayout.OnLoadListener, BaseRecyclerViewAdapter.OnItemClickListener {
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Request code for LocationActivity; RESULT_OK means GlobalParams holds a new location.
     */
    private static final int CODE_LOCATION = 0x31;

    @BindView(R.id.home_location)
    AppCompatTextView homeLocation;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;

    /**
     * Views of the list header (ShopsAdapter's home_header, filled with layout_home_banner); null
     * until the list has inflated the header, and replaced whenever it inflates it again.
     */
    private Banner banner;
    private AppCompatTextView homeEmpty;
    /**
     * Last banner list from the server, kept so a header inflated later can be filled without
     * fetching again.
     */
    private List<BannerData> banners;

    private ShopsAdapter adapter;
    /**
     * 1-based page last requested; onLoad increments it before the request and failures undo that.
     */
    private int pageIndex;
    /**
     * Tells the shared callback whether the answer replaces the list or is appended, and which
     * indicator SwipeToLoadLayoutHelper stops.
     */
    private boolean isRefresh;
    /**
     * False until a first successful page, so the empty hint does not show before any answer.
     */
    private boolean loaded;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter outlives the view, so shops already loaded stay when the view is rebuilt.
        // Its first row is the home header, which carries the banner.
        if (adapter == null) {
            adapter = new ShopsAdapter(getContext(), true);
        }
        adapter.setOnInflaterHeaderViewListener(this::onHeaderInflated);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LineDecoration(false, true, DensityUtil.dp2px(getContext(), 2), 0));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);

        // getBanner and onRefresh run on every view creation, so a rebuilt view fetches the
        // banners and page 1 again.
        showLocation();
        getBanner();
        // setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh
        // is called by hand.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * ShopsAdapter hands over each newly inflated home_header; it gets the banner and the empty
     * hint, filled from what has been loaded so far.
     */
    private void onHeaderInflated(View header) {
        // attachToRoot true adds the banner layout into the header itself; the header must
        // therefore be a ViewGroup, or the cast fails.
        LayoutInflater.from(header.getContext()).inflate(R.layout.layout_home_banner, (ViewGroup) header, true);
        banner = header.findViewById(R.id.banner);
        homeEmpty = header.findViewById(R.id.home_empty);
        // A new loader for each header, since each inflation produces a new Banner.
        banner.setImageLoader(new BannerLoader());
        showBanner();
        showEmpty();
    }

    private void showBanner() {
        if (banner == null) return;
        if (EmptyUtil.isEmpty(banners)) {
            banner.setVisibility(View.GONE);
            return;
        }
        // update replaces the pages with the current list; it runs again each time a header is
        // inflated or banners arrive.
        banner.update(banners);
        banner.setVisibility(View.VISIBLE);
    }

    /**
     * The hint shows only after a load that found no shops.
     */
    private void showEmpty() {
        if (homeEmpty == null) return;
        // Example: a refresh returning an empty page sets loaded and leaves the adapter empty, so
        // the hint shows; a failed first load keeps loaded false and the hint hidden.
        homeEmpty.setVisibility(loaded && adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto play runs only while started, and only once banners are shown.
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // unbind runs first; banner is not a bound view, so it is still reachable here to stop
        // auto play.
        if (banner != null) banner.stopAutoPlay();
        // Nulling the header views makes showBanner and showEmpty do nothing until a new header is
        // inflated, for instance when a banner response arrives after the view is gone.
        banner = null;
        homeEmpty = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new location changes the distances (LocationActivity already set the headers), so the
        // list reloads from page 1.
        if (requestCode == CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            showLocation();
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @OnClick({R.id.home_location, R.id.home_search, R.id.home_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_location:
                // The fragment's own startActivityForResult sends the answer back to this
                // fragment's onActivityResult.
                startActivityForResult(new Intent(getContext(), LocationActivity.class), CODE_LOCATION);
                break;
            case R.id.home_search:
                startActivity(new Intent(getContext(), ShopSearchActivity.class));
                break;
            case R.id.home_scan:
                startActivity(new Intent(getContext(), ScanActivity.class));
                break;
        }
    }

    /**
     * Shows the chosen (or the launch) location; without one the text asks the user to choose.
     */
    private void showLocation() {
        MyLocation myLocation = GlobalParams.getInstance().getMyLocation();
        String addr = myLocation == null ? null : myLocation.getAddr();
        if (TextUtils.isEmpty(addr)) {
            homeLocation.setText(R.string.locationChoose);
        } else {
            homeLocation.setText(addr);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        isRefresh = true;
        getShopList();
    }

    @Override
    public void onLoad() {
        // Incremented before the request; onFailure and a non-OK answer decrement it, e.g. page 3
        // failing leaves pageIndex at 2, so the next load asks for page 3 again.
        pageIndex++;
        isRefresh = false;
        getShopList();
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // A null item is ignored; any other item must be a Shop or the cast throws.
        if (data == null) {
            return;
        }
        Shop shop = (Shop) data;
        Intent intent = new Intent(getContext(), ShopActivity.class);
        intent.putExtra("key_shop_id", shop.getBizId());
        startActivity(intent);
    }

    /*附近的店铺，按距离排序*/
    private void getShopList() {
        // Asks for page pageIndex with 8 shops per page; the call is handed to addCall and removed
        // with removeCall in both callbacks.
        addCall(ShopInterface.shopList(null, 2, null, null, null, null, pageIndex, 8,
                new OKHttpManager.MyCallback<MyResponse<List<Shop>>>() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastHelper.showShort(R.string.toastNetError, getContext());
                        // A failed refresh keeps page 1; only a failed next-page load steps back.
                        if (!isRefresh) pageIndex--;
                        removeCall(call);
                        // Runs on failure too, so the refresh or load indicator always stops.
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                    }

                    @Override
                    public void onResponse(MyResponse<List<Shop>> response, Call call, Response response2) {
                        if (response.respOK()) {
                            if (isRefresh) {
                                // setData discards shops from earlier pages, so after a refresh
                                // only page 1 remains.
                                adapter.setData(response.getResult());
                            } else {
                                adapter.addAll(response.getResult());
                            }
                            // Only a successful answer marks loaded, so the hint reflects real
                            // data.
                            loaded = true;
                            showEmpty();
                        } else {
                            response.showMeg(getContext());
                            if (!isRefresh) pageIndex--;
                        }
                        removeCall(call);
                        SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                    }
                }));
    }

    /*广告轮播*/
    private void getBanner() {
        addCall(ShopInterface.banner(new OKHttpManager.MyCallback<MyResponse<List<BannerData>>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed banner fetch is silent: no toast, and the banner stays as it was.
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<List<BannerData>> response, Call call, Response response2) {
                // Removed before the check so a non-OK answer also releases the call.
                removeCall(call);
                if (!response.respOK()) {
                    response.showMeg(getContext());
                    return;
                }
                banners = response.getResult();
                showBanner();
            }
        }));
    }

    /**
     * Banner image loader. Each banner page gets its BannerData; a tap opens the shop list of
     * that banner.
     */
    static class BannerLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The Banner passes each element of the list given to update, so path is a BannerData,
            // not a URL.
            BannerData data = (BannerData) path;
            Glide.with(context).load(data.getPicture()).into(imageView);
            // Each display call sets a fresh listener that captures this page's data.
            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(context, ShopListBannerActivity.class);
                // The whole BannerData goes as an extra under BannerData.TAG, so its type must be
                // Serializable or Parcelable.
                intent.putExtra(BannerData.TAG, data);
                context.startActivity(intent);
            });
        }

        @Override
        public ImageView createImageView(Context context) {
            AppCompatImageView imageView = new AppCompatImageView(context);
            // CENTER_CROP fills the banner area and trims what overflows instead of leaving empty
            // bands.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
    }
}
