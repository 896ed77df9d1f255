/*
 * Carries a banner's id, picture and advert type so that Android's Parcel mechanism can pass the
 * banner between components. writeToParcel and the Parcel constructor must use the same field
 * order: two strings, then one int.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerData implements Parcelable {

    public static final String TAG = BannerData.class.getSimpleName();

    /**
     * The Parcelable contract needs this static field to rebuild instances; newArray allocates
     * typed arrays of the given size.
     */
    public static final Creator<BannerData> CREATOR = new Creator<BannerData>() {
        @Override
        public BannerData createFromParcel(Parcel parcel) {
            return new BannerData(parcel);
        }

        @Override
        public BannerData[] newArray(int size) {
            return new BannerData[size];
        }
    };

    private String bizId;
    private String picture;
    private int advertType;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here fixes the read order in the Parcel constructor.
        parcel.writeString(bizId);
        parcel.writeString(picture);
        parcel.writeInt(advertType);
    }

    public BannerData() {
    }

    /**
     * Reads fields in the order they were written. Swapping the two string reads would silently
     * exchange bizId and picture, because both are strings.
     */
    protected BannerData(Parcel parcel) {
        bizId = parcel.readString();
        picture = parcel.readString();
        advertType = parcel.readInt();
    }
}
