/*
 * Holds a coupon record: two ids, the shop name, a start and end time, a numeric id and two
 * face-value amounts kept as strings. Plain getters and setters expose each field, and toString
 * lists all of them. writeToParcel and the Parcel constructor share one field order: string,
 * string, long, long, string, long, string, string. Any change to one of them must be made to the
 * other.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupon implements Parcelable {

    public static final String TAG = Coupon.class.getSimpleName();

    /**
     * The Parcelable contract needs this static field to rebuild coupons from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel parcel) {
            return new Coupon(parcel);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    private String bizId;
    private String shopBizId;
    private long startTime;
    private long endTime;
    private String shopName;
    private long id;
    /**
     * The face values are kept as strings, so this class does no number parsing; the values pass
     * through exactly as they were set.
     */
    private String minAmountFaceValue;
    private String subtractAmountFaceValue;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getShopBizId() {
        return shopBizId;
    }

    public void setShopBizId(String shopBizId) {
        this.shopBizId = shopBizId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getMinAmountFaceValue() {
        return minAmountFaceValue;
    }

    public void setMinAmountFaceValue(String minAmountFaceValue) {
        this.minAmountFaceValue = minAmountFaceValue;
    }

    public String getSubtractAmountFaceValue() {
        return subtractAmountFaceValue;
    }

    public void setSubtractAmountFaceValue(String subtractAmountFaceValue) {
        this.subtractAmountFaceValue = subtractAmountFaceValue;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Coupon() {
    }

    /**
     * String fields are shown in single quotes, and a null field prints as the text null; a null
     * shopName appears as shopName='null'.
     */
    @Override
    public String toString() {
        return "Coupon{" +
                "bizId='" + bizId + '\'' +
                ", shopBizId='" + shopBizId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", shopName='" + shopName + '\'' +
                ", id=" + id +
                ", minAmountFaceValue='" + minAmountFaceValue + '\'' +
                ", subtractAmountFaceValue='" + subtractAmountFaceValue + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. The write order must match the Parcel constructor's reads,
     * or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bizId);
        parcel.writeString(shopBizId);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeString(shopName);
        parcel.writeLong(id);
        parcel.writeString(minAmountFaceValue);
        parcel.writeString(subtractAmountFaceValue);
    }

    /**
     * Mirrors the write order exactly. Reading a long where a string was written, or the other way
     * round, would give wrong values for this field and every field after it.
     */
    protected Coupon(Parcel parcel) {
        bizId = parcel.readString();
        shopBizId = parcel.readString();
        startTime = parcel.readLong();
        endTime = parcel.readLong();
        shopName = parcel.readString();
        id = parcel.readLong();
        minAmountFaceValue = parcel.readString();
        subtractAmountFaceValue = parcel.readString();
    }
}
