// Stand-in for the Baidu map SDK's PoiSearch. Instead of Baidu's place service, searchNearby asks
// android.location.Geocoder (getFromLocationName) for the keyword on a background thread, keeps
// the places within the radius of the given location (when both positions are known), cuts out
// the requested page and reports it as a PoiResult on the main thread. Needs
// SDKInitializer.initialize(Context) first, for the Geocoder's context.
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class PoiSearch {
    private static final long GEOCODE_TIMEOUT_S = 60;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the search; false when there is no listener to report to. After destroy() a search
     * already started reports nothing.
     */
    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (listener == null || option == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiResult result = new PoiResult(search(option));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnGetPoiSearchResultListener l = listener;
                        if (l != null) {
                            l.onGetPoiResult(result);
                        }
                    }
                });
            }
        }, "PoiSearch").start();
        return true;
    }

    /** Drops the listener: this search reports nothing more. */
    public void destroy() {
        listener = null;
    }

    private static List<PoiInfo> search(PoiNearbySearchOption option) {
        List<PoiInfo> page = new ArrayList<>();
        Context context = SDKInitializer.getContext();
        if (context == null || TextUtils.isEmpty(option.keyword)) {
            return page;
        }
        int from = Math.max(0, option.pageNum) * option.pageCapacity;
        List<PoiInfo> near = new ArrayList<>();
        for (android.location.Address a : geocode(context, option.keyword, from + option.pageCapacity)) {
            if (!a.hasLatitude() || !a.hasLongitude()) {
                continue;
            }
            if (option.location != null) {
                float[] distance = new float[1];
                Location.distanceBetween(option.location.latitude, option.location.longitude,
                        a.getLatitude(), a.getLongitude(), distance);
                if (distance[0] > option.radius) {
                    continue;
                }
            }
            String name = a.getFeatureName();
            if (TextUtils.isEmpty(name) && a.getMaxAddressLineIndex() >= 0) {
                name = a.getAddressLine(0);
            }
            near.add(new PoiInfo(name, new LatLng(a.getLatitude(), a.getLongitude())));
        }
        for (int i = from; i < near.size() && i < from + option.pageCapacity; i++) {
            page.add(near.get(i));
        }
        return page;
    }

    /** Runs on the search thread, so waiting for the geocoder's answer is fine. */
    private static List<android.location.Address> geocode(Context context, String keyword, int max) {
        Geocoder geocoder = new Geocoder(context);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                final AtomicReference<List<android.location.Address>> answer = new AtomicReference<>();
                final CountDownLatch done = new CountDownLatch(1);
                geocoder.getFromLocationName(keyword, max, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<android.location.Address> addresses) {
                        answer.set(addresses);
                        done.countDown();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        done.countDown();
                    }
                });
                done.await(GEOCODE_TIMEOUT_S, TimeUnit.SECONDS);
                List<android.location.Address> list = answer.get();
                return list != null ? list : new ArrayList<android.location.Address>();
            }
            List<android.location.Address> list = geocoder.getFromLocationName(keyword, max);
            return list != null ? list : new ArrayList<android.location.Address>();
        } catch (IOException | IllegalArgumentException e) {
            // No geocoder answer: an empty page.
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return new ArrayList<>();
    }
}
