/*
 * Wraps one location taken from a PoiInfo, a BDLocation, or a Poi paired with a LatLng, depending
 * on which public constructor is called. It answers address and coordinate queries from whichever
 * source is present. Each getter checks the sources in a fixed precedence and falls back to
 * bdLocation last, so a matching source must be non-null or the fallback dereferences null.
 * Parceling writes all four references, nulls included, and reads them back in the same order.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.teldenex.hypp.http.OKHttpManager;

public class MyLocation implements Parcelable {
    private PoiInfo poiInfo;
    private BDLocation bdLocation;
    private Poi poi;
    private LatLng latLng;

    public MyLocation(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public MyLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }

    /**
     * The address comes from poi but the coordinates come from latLng, so latLng must be non-null
     * for the coordinate getters to use this pair.
     */
    public MyLocation(Poi poi, LatLng latLng) {
        this.poi = poi;
        this.latLng = latLng;
    }

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public BDLocation getBdLocation() {
        return bdLocation;
    }

    /**
     * Precedence is the poi name, then the poiInfo name, then the BDLocation address with
     * district, street and streetNumber joined with no separator. Returns null when the chosen
     * name is null or that address object is null.
     */
    public String getAddr() {
        String addr = null;
        if (poi != null) {
            addr = poi.getName();
        } else if (poiInfo != null) {
            addr = poiInfo.getName();
        } else {
            Address address = bdLocation.getAddress();
            if (address != null) {
                addr = address.district + address.street + address.streetNumber;
            }
        }
        return addr;
    }

    /**
     * Precedence is latLng, then the PoiInfo location, then the BDLocation fix, the same as in
     * getLongitude.
     */
    public double getLatitude() {
        double latitude;
        if (latLng != null) {
            latitude = latLng.latitude;
        } else if (poiInfo != null) {
            latitude = poiInfo.getLocation().latitude;
        } else {
            latitude = bdLocation.getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        double longitude;
        if (latLng != null) {
            longitude = latLng.longitude;
        } else if (poiInfo != null) {
            longitude = poiInfo.getLocation().longitude;
        } else {
            longitude = bdLocation.getLongitude();
        }
        return longitude;
    }

    public static final String KEY_LAT = "latitude";
    public static final String KEY_LON = "longitude";

    /**
     * Returns the poi name as plain text; otherwise serialises poiInfo, or failing that the
     * BDLocation address, to JSON through the shared Gson instance.
     */
    @Override
    public String toString() {
        if (poi != null) {
            return poi.getName();
        } else if (poiInfo != null) {
            return OKHttpManager.getGson().toJson(poiInfo);
        } else {
            return OKHttpManager.getGson().toJson(bdLocation.getAddress());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeParcelable writes a null marker for an unset source, and the constructor must
        // read the four in this same order.
        dest.writeParcelable(this.poiInfo, flags);
        dest.writeParcelable(this.bdLocation, flags);
        dest.writeParcelable(this.poi, flags);
        dest.writeParcelable(this.latLng, flags);
    }

    protected MyLocation(Parcel in) {
        this.poiInfo = in.readParcelable(PoiInfo.class.getClassLoader());
        this.bdLocation = in.readParcelable(BDLocation.class.getClassLoader());
        this.poi = in.readParcelable(Poi.class.getClassLoader());
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
    }

    public static final Creator<MyLocation> CREATOR = new Creator<MyLocation>() {
        @Override
        public MyLocation createFromParcel(Parcel source) {
            return new MyLocation(source);
        }

        @Override
        public MyLocation[] newArray(int size) {
            return new MyLocation[size];
        }
    };
}
