/*
 * Lets the user choose a location and hands it back to the caller. With location permission it
 * starts a one-shot Baidu location fix. A successful fix sets latLng, shows the address in
 * locationCurrText (keeping the BDLocation as its tag) and fills the list with the fix's nearby
 * POIs through LocationAdapter2. A search-key press, pull-to-refresh or load-more runs a paged
 * nearby keyword search around latLng, and its results go into a lazily created LocationAdapter.
 * pageIndex and isRefresh are set by the refresh and load callbacks and read by the search result
 * listener. Picking the current address or a list item stores a MyLocation in GlobalParams, sets
 * latitude/longitude global HTTP headers, returns RESULT_OK and finishes.
 */
package com.teldenex.hypp.app.shop;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.LocationAdapter;
import com.teldenex.hypp.adapter.LocationAdapter2;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.MyLocation;
import com.teldenex.hypp.helper.SwipeToLoadLayoutHelper;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.teldenex.hypp.view.LineDecoration;
import com.teldenex.hypp.view.MySwipeRefreshLayout;

import java.util.List;

public class LocationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener, BaseRecyclerViewAdapter.OnItemClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.input)
    AppCompatEditText input;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.location_curr_text)
    AppCompatTextView locationCurrText;

    /**
     * Null until the first search result arrives. It is set back to null whenever a fix installs
     * LocationAdapter2, so the next search result builds a fresh LocationAdapter and swaps it into
     * the list.
     */
    private LocationAdapter adapter;
    /**
     * Set only by a GPS or network fix; searches before a fix are skipped.
     */
    private LatLng latLng;
    /**
     * Zero-based page passed to pageNum: refresh resets it to 0 and each load adds one.
     */
    private int pageIndex;
    /**
     * Chooses whether search results replace the list (true) or are appended (false), and tells
     * onDataFinished which spinner to stop.
     */
    private boolean isRefresh;

    /**
     * Created anew on each initLocationOption call, and null if locating never started, which is
     * why onDestroy checks it.
     */
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);

        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.locationChoose);

        // adapter is still null here, so the list shows nothing until a fix or a search result
        // installs an adapter.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 2dp divider between rows.
        recyclerView.addItemDecoration(new LineDecoration(false, false, DensityUtil.dp2px(this, 2), 0));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);

        input.setOnEditorActionListener(this);

        // Permission is requested only when both coarse and fine are denied; if either one is
        // granted, locating starts at once. The request code 0x88 is matched again in
        // onRequestPermissionsResult.
        if (PermissionChecker.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PermissionChecker.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, 0x88);
        } else {
            initLocationOption();
        }
    }

    /**
     * location_again repeats the permission check and locating; location_curr_text confirms the
     * current address.
     */
    @OnClick({R.id.location_again, R.id.location_curr_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location_again:
                if (PermissionChecker.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PermissionChecker.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, 0x88);
                } else {
                    initLocationOption();
                }
                break;
            case R.id.location_curr_text:
                // Holds the BDLocation from the last accepted fix, so before any fix the tag is
                // null and the click does nothing.
                BDLocation tag = (BDLocation) locationCurrText.getTag();
                if (tag != null) {
                    MyLocation myLocation = new MyLocation(tag);
                    GlobalParams.getInstance().setMyLocation(myLocation);
                    // The coordinates go into every later request as strings, e.g. a latitude of
                    // 31.5 becomes the header value "31.5".
                    OKHttpManager.addGlobalHeader("latitude", String.valueOf(myLocation.getLatitude()));
                    OKHttpManager.addGlobalHeader("longitude", String.valueOf(myLocation.getLongitude()));
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging at page 0 and replaces the list with the results.
        pageIndex = 0;
        isRefresh = true;
        nearbyPoiSearch(input.getText());
    }

    @Override
    public void onLoad() {
        // A load asks for the next page and appends its results to the list.
        pageIndex++;
        isRefresh = false;
        nearbyPoiSearch(input.getText());
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // Items come from either adapter: PoiInfo from a keyword search, Poi from the fix's list.
        // The Poi constructor also receives the fix's latLng.
        if (object == null) {
            return;
        }
        MyLocation myLocation = null;
        if (object instanceof PoiInfo) {
            myLocation = new MyLocation((PoiInfo) object);
        } else if (object instanceof Poi) {
            myLocation = new MyLocation((Poi) object, latLng);
        }
        // Any other item type is ignored and the screen stays open.
        if (myLocation == null) {
            return;
        }
        GlobalParams.getInstance().setMyLocation(myLocation);
        OKHttpManager.addGlobalHeader("latitude", String.valueOf(myLocation.getLatitude()));
        OKHttpManager.addGlobalHeader("longitude", String.valueOf(myLocation.getLongitude()));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Runs an asynchronous nearby keyword search. Empty input or a missing fix runs no search and
     * only ends the refresh/load spinner.
     */
    public void nearbyPoiSearch(Editable editable) {
        // With empty input or no fix, nothing is searched; the spinner is still stopped so it
        // cannot spin forever.
        if (TextUtils.isEmpty(editable) || latLng == null) {
            SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
            return;
        }

        // A new PoiSearch is made per call and destroyed in its own result callback once the
        // results have been applied.
        final PoiSearch search = PoiSearch.newInstance();
        search.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(final PoiResult poiResult) {
                // The adapter is built on the first result, and again after a fix has cleared it.
                if (adapter == null) {
                    adapter = new LocationAdapter(LocationActivity.this);
                    adapter.setOnItemClickListener(LocationActivity.this);
                    recyclerView.setAdapter(adapter);
                }

                if (isRefresh) {
                    adapter.setData(poiResult.getAllPoi());
                } else {
                    adapter.addAll(poiResult.getAllPoi());
                }

                SwipeToLoadLayoutHelper.onDataFinished(swipeRefreshLayout, isRefresh);
                search.destroy();
            }

            @Override
            public void onGetPoiDetailResult(final PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(final PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(final PoiIndoorResult poiIndoorResult) {

            }
        });

        // Pages hold 20 results within 50000 m of the fix, so pageIndex 2 asks for results 40 to
        // 59.
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.location(latLng)
                .pageNum(pageIndex)
                .pageCapacity(20)
                .radius(50000);
        if (!TextUtils.isEmpty(editable)) {
            poiNearbySearchOption.keyword(String.valueOf(editable));
        }
        search.searchNearby(poiNearbySearchOption);
    }

    @Override
    protected void onDestroy() {
        // Stops the client if it is still waiting for a fix when the screen closes.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults follows the order of the request array (fine at 0, coarse at 1), so
        // locating starts only when both are granted.
        if (requestCode == 0x88) {
            // The result arrays are empty when the request was interrupted
            if (grantResults.length >= 2 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED && grantResults[1] == PermissionChecker.PERMISSION_GRANTED) {
                initLocationOption();
            }
        }
    }

    private void initLocationOption() {
        locationClient = new LocationClient(getApplicationContext());

        LocationClientOption option = new LocationClientOption();
        MyLocationListener myListener = new MyLocationListener();

        // MyLocationListener unregisters itself and stops this client after its first callback.
        locationClient.registerLocationListener(myListener);

        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，默认gcj02，设置返回的定位结果坐标系
        option.setCoorType("gcj02");

        //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setScanSpan(0);

        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);

        //可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);

        //可选，设置是否需要设备方向结果
        option.setNeedDeviceDirect(false);

        //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);

        //可选，设置是否当结束程序时定位同时结束
        option.setIgnoreKillProcess(false);

        //可选，默认false，设置是否需要位置描述信息
        option.setIsNeedLocationDescribe(true);

        //可选，默认false，设置是否需要位置POI信息
        option.setIsNeedLocationPoiList(true);

        //可选，设置是否忽略缓存异常
        option.SetIgnoreCacheException(false);

        //可选，设置是否使用GPS
        option.setOpenGps(true);

        //可选，设置是否需要海拔信息
        option.setIsNeedAltitude(false);

        // With a scan span of 0 the client delivers a single result, asynchronously, to
        // MyLocationListener.
        locationClient.setLocOption(option);
        locationClient.start();

        // The loading dialog stays up until onReceiveLocation dismisses it, whatever the result.
        showLoading();
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Only the keyboard's search action is consumed; any other action returns false so the
        // default handling runs.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // The spinner is shown by hand because this refresh is not started by a swipe.
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
                return true;
        }
        return false;
    }

    /**
     * Receives the fix on the main thread and switches the list over to the fix's own POI list.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            dismissLoading();

            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            float radius = location.getRadius();
            String coorType = location.getCoorType();
            int locType = location.getLocType();

            // Only a GPS or network fix is accepted; any other location type shows an error toast
            // and leaves latLng unchanged.
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                latLng = new LatLng(latitude, longitude);
                MyLocation myLocation = new MyLocation(location);
                locationCurrText.setText(myLocation.getAddr());
                // The tag is read back by onViewClicked when the user confirms the current
                // address.
                locationCurrText.setTag(location);

                List<Poi> poiList = location.getPoiList();
                LocationAdapter2 adapter2 = new LocationAdapter2(LocationActivity.this);
                adapter2.setOnItemClickListener(LocationActivity.this);
                adapter2.setData(poiList);
                recyclerView.setAdapter(adapter2);
                // Clearing the field makes the next search result create a new LocationAdapter and
                // replace LocationAdapter2.
                adapter = null;
            } else {
                ToastHelper.showShort(R.string.toastLocationError, getApplicationContext());
            }

            // Unregisters and stops the client after the first callback.
            if (locationClient != null) {
                // Runs after accepted and rejected results alike, so each initLocationOption call
                // handles exactly one callback.
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
            }
        }
    }
}
