/*
 * Holds a user's wallet, with a numeric id and user id plus balance and total income kept as
 * ready-made strings, and passes it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same four-field order, and CREATOR rebuilds a wallet from a
 * parcel.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Wallet implements Parcelable {
    public  static final String TAG = Wallet.class.getSimpleName();

    /**
     * Boxed types, so an absent id or userId stays null instead of defaulting to 0.
     */
    private Integer id;
    private Long userId;
    private String balanceFaceValue;
    private String totalIncomeFaceValue;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getBalanceFaceValue() {
        return balanceFaceValue;
    }

    public void setBalanceFaceValue(String balanceFaceValue) {
        this.balanceFaceValue = balanceFaceValue;
    }

    public String getTotalIncomeFaceValue() {
        return totalIncomeFaceValue;
    }

    public void setTotalIncomeFaceValue(String totalIncomeFaceValue) {
        this.totalIncomeFaceValue = totalIncomeFaceValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the boxed value's type along with a possible null, which a plain
        // writeInt or writeLong could not; the Parcel constructor reads back in this same order.
        dest.writeValue(this.id);
        dest.writeValue(this.userId);
        dest.writeString(this.balanceFaceValue);
        dest.writeString(this.totalIncomeFaceValue);
    }

    public Wallet() {
    }

    protected Wallet(Parcel in) {
        // The casts depend on the write order; reading out of sequence would give wrong values or
        // a ClassCastException.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.balanceFaceValue = in.readString();
        this.totalIncomeFaceValue = in.readString();
    }

    public static final Parcelable.Creator<Wallet> CREATOR = new Parcelable.Creator<Wallet>() {
        @Override
        public Wallet createFromParcel(Parcel source) {
            return new Wallet(source);
        }

        @Override
        public Wallet[] newArray(int size) {
            return new Wallet[size];
        }
    };
}
