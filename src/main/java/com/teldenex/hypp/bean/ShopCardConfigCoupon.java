/*
 * Pairs a maximum receive count with a list of Coupon entries and moves both across an Android
 * Parcel. The list is written as a typed list and rebuilt with Coupon's own CREATOR, so Coupon
 * defines the layout of each element.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 购物卡配置优惠券
 */
public class ShopCardConfigCoupon implements Parcelable {

    public static final Parcelable.Creator<ShopCardConfigCoupon> CREATOR = new Parcelable.Creator<ShopCardConfigCoupon>() {
        @Override
        public ShopCardConfigCoupon createFromParcel(Parcel source) {
            return new ShopCardConfigCoupon(source);
        }

        @Override
        public ShopCardConfigCoupon[] newArray(int size) {
            return new ShopCardConfigCoupon[size];
        }
    };

    private int maxReceiveCount;
    private List<Coupon> configList;

    public int getMaxReceiveCount() {
        return maxReceiveCount;
    }

    public void setMaxReceiveCount(int maxReceiveCount) {
        this.maxReceiveCount = maxReceiveCount;
    }

    public List<Coupon> getConfigList() {
        return configList;
    }

    public void setConfigList(List<Coupon> configList) {
        this.configList = configList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxReceiveCount);
        // writeTypedList writes the element count and then each Coupon. A null list is written as
        // the count -1.
        dest.writeTypedList(configList);
    }

    public ShopCardConfigCoupon() {
    }

    protected ShopCardConfigCoupon(Parcel in) {
        this.maxReceiveCount = in.readInt();
        // For the -1 count, createTypedArrayList returns null, so a null configList stays null and
        // an empty list comes back as an empty ArrayList.
        this.configList = in.createTypedArrayList(Coupon.CREATOR);
    }
}
