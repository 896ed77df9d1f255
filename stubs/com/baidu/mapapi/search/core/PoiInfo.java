// Stand-in for the Baidu map SDK's PoiInfo: one place found by PoiSearch (from
// android.location.Geocoder), with its name and position. Parcelable, plain fields for Gson.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * Only a name and a position are kept here, unlike the SDK's PoiInfo, which also carries uid,
 * address, city and phone number.
 */
public class PoiInfo implements Parcelable {
    private String name;
    private LatLng location;

    public PoiInfo(String name, LatLng location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(location, flags);
    }

    protected PoiInfo(Parcel in) {
        name = in.readString();
        location = in.readParcelable(LatLng.class.getClassLoader());
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel source) {
            return new PoiInfo(source);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };
}
