/*
 * Holds coupons in two lists, available and unavailable, and parcels both as typed lists that are
 * written and read back in the same order through Coupon.CREATOR.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderCoupon implements Parcelable {
    public static final String TAG = OrderCoupon.class.getSimpleName();
    private List<Coupon> availableList;
    private List<Coupon> unavailableList;

    public List<Coupon> getAvailableList() {
        return availableList;
    }

    public void setAvailableList(List<Coupon> availableList) {
        this.availableList = availableList;
    }

    public List<Coupon> getUnavailableList() {
        return unavailableList;
    }

    public void setUnavailableList(List<Coupon> unavailableList) {
        this.unavailableList = unavailableList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written with its own count prefix, -1 when null, so the second list starts
        // right after the first.
        dest.writeTypedList(this.availableList);
        dest.writeTypedList(this.unavailableList);
    }

    public OrderCoupon() {
    }

    protected OrderCoupon(Parcel in) {
        // Reads the lists in the order they were written; a null list returns null and an empty
        // list returns an empty ArrayList.
        this.availableList = in.createTypedArrayList(Coupon.CREATOR);
        this.unavailableList = in.createTypedArrayList(Coupon.CREATOR);
    }

    public static final Parcelable.Creator<OrderCoupon> CREATOR = new Parcelable.Creator<OrderCoupon>() {
        @Override
        public OrderCoupon createFromParcel(Parcel source) {
            return new OrderCoupon(source);
        }

        @Override
        public OrderCoupon[] newArray(int size) {
            return new OrderCoupon[size];
        }
    };
}
