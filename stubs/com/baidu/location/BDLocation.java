// Stand-in for the Baidu location SDK's BDLocation: one result of LocationClient, made from the
// device's own fix (android.location.LocationManager) and android.location.Geocoder. Parcelable,
// and plain fields only, so Gson can write it too.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BDLocation implements Parcelable {
    /** A fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** A fix from the network provider. */
    public static final int TypeNetWorkLocation = 161;

    int locType;
    double latitude;
    double longitude;
    float radius;
    String coorType;
    Address address;
    List<Poi> poiList;

    BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy of the fix in metres. */
    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    /** 61 (GPS) or 161 (network) for a fix, otherwise a failure code. */
    public int getLocType() {
        return locType;
    }

    /** Null unless the option asked for the address and the geocoder found one. */
    public Address getAddress() {
        return address;
    }

    /** Null unless the option asked for the POI list. */
    public List<Poi> getPoiList() {
        return poiList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locType);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeString(coorType);
        dest.writeInt(address != null ? 1 : 0);
        if (address != null) {
            dest.writeString(address.district);
            dest.writeString(address.street);
            dest.writeString(address.streetNumber);
        }
        dest.writeTypedList(poiList);
    }

    protected BDLocation(Parcel in) {
        locType = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        radius = in.readFloat();
        coorType = in.readString();
        if (in.readInt() == 1) {
            address = new Address(in.readString(), in.readString(), in.readString());
        }
        poiList = in.createTypedArrayList(Poi.CREATOR);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel source) {
            return new BDLocation(source);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
