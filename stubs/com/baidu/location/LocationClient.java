// Stand-in for the Baidu location SDK's LocationClient. Instead of Baidu's location service it
// reports the device's own fix from android.location.LocationManager: the GPS provider's last
// known location (when the option opens GPS), else the network provider's. The address and the
// nearby POI list come from android.location.Geocoder when the option asks for them. Each start()
// makes one lookup on a background thread and delivers the BDLocation to the registered listeners
// on the main thread, unless stop() came first. The coordinates are the device's as they are (no
// datum shift); getCoorType() reports the type the option asked for.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    /** Locating failed: the device has no fix (Baidu's "no basis for locating"). */
    private static final int TYPE_NO_FIX = 62;
    private static final int MAX_POI = 10;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /**
     * Locates once per start and ignores scanSpan; the Baidu SDK keeps locating every scanSpan
     * milliseconds when it is at least 1000.
     */
    public void start() {
        final LocationClientOption opt = option;
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = locate(opt);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) {
                            return;
                        }
                        // Listeners may unregister themselves while being called.
                        for (BDAbstractLocationListener listener : listeners) {
                            listener.onReceiveLocation(location);
                        }
                    }
                });
            }
        }, "LocationClient").start();
    }

    /** Ends locating: a lookup still running reports nothing. */
    public void stop() {
        started = false;
    }

    private BDLocation locate(LocationClientOption opt) {
        BDLocation result = new BDLocation();
        result.coorType = opt.coorType;
        Location fix = null;
        int type = TYPE_NO_FIX;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            try {
                if (opt.openGps) {
                    // A cached fix that may be old; the Baidu SDK computes a new one.
                    fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    type = BDLocation.TypeGpsLocation;
                }
                if (fix == null) {
                    fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    type = BDLocation.TypeNetWorkLocation;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission, or no such provider on this device.
                fix = null;
            }
        }
        if (fix == null) {
            result.locType = TYPE_NO_FIX;
            return result;
        }
        result.locType = type;
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        result.radius = fix.getAccuracy();
        if (opt.isNeedAddress || opt.isNeedLocationPoiList) {
            List<android.location.Address> found = reverseGeocode(fix, opt.isNeedLocationPoiList ? MAX_POI : 1);
            if (opt.isNeedAddress && !found.isEmpty()) {
                android.location.Address first = found.get(0);
                String district = first.getSubLocality() != null ? first.getSubLocality() : first.getSubAdminArea();
                result.address = new Address(text(district), text(first.getThoroughfare()), text(first.getSubThoroughfare()));
            }
            if (opt.isNeedLocationPoiList) {
                result.poiList = new ArrayList<>();
                for (android.location.Address a : found) {
                    String name = a.getFeatureName();
                    if (TextUtils.isEmpty(name) && a.getMaxAddressLineIndex() >= 0) {
                        name = a.getAddressLine(0);
                    }
                    if (!TextUtils.isEmpty(name)) {
                        result.poiList.add(new Poi(name));
                    }
                }
            }
        }
        return result;
    }

    private List<android.location.Address> reverseGeocode(Location fix, int max) {
        try {
            List<android.location.Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), max);
            if (found != null) {
                return found;
            }
        } catch (IOException | IllegalArgumentException e) {
            // No geocoder answer (no backend or no network): the fix is reported without address.
        }
        return new ArrayList<>();
    }

    private static String text(String s) {
        return s != null ? s : "";
    }
}
