/*
 * Holds the amounts and flags for one order, keyed by orderBizId, and passes them between Android
 * components as a Parcelable. Amounts are kept as strings exactly as set. This class never parses,
 * sums or checks them. It also never interprets the int flags. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must visit the eight fields in the same order and with
 * the same types.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderMoney implements Parcelable {
    public static final String TAG = OrderMoney.class.getSimpleName();
    /**
     * Can be null. writeString and readString carry null, so an unset id stays null after a parcel
     * round trip.
     */
    private String orderBizId;
    private String orderAmountFaceValue;
    private int payFlag;
    private String walletBalanceFaceValue;
    private int cardFlag;
    private String cardBalanceFaceValue;

    private int useOldCardPayFlag;
    private String oldCardPayAmountFaceValue;

    public String getOrderBizId() {
        return orderBizId;
    }

    public void setOrderBizId(String orderBizId) {
        this.orderBizId = orderBizId;
    }

    public String getOrderAmountFaceValue() {
        return orderAmountFaceValue;
    }

    public void setOrderAmountFaceValue(String orderAmountFaceValue) {
        this.orderAmountFaceValue = orderAmountFaceValue;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public int getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(int cardFlag) {
        this.cardFlag = cardFlag;
    }

    public String getWalletBalanceFaceValue() {
        return walletBalanceFaceValue;
    }

    public void setWalletBalanceFaceValue(String walletBalanceFaceValue) {
        this.walletBalanceFaceValue = walletBalanceFaceValue;
    }

    public String getCardBalanceFaceValue() {
        return cardBalanceFaceValue;
    }

    public void setCardBalanceFaceValue(String cardBalanceFaceValue) {
        this.cardBalanceFaceValue = cardBalanceFaceValue;
    }

    public int getUseOldCardPayFlag() {
        return useOldCardPayFlag;
    }

    public void setUseOldCardPayFlag(int useOldCardPayFlag) {
        this.useOldCardPayFlag = useOldCardPayFlag;
    }

    public String getOldCardPayAmountFaceValue() {
        return oldCardPayAmountFaceValue;
    }

    public void setOldCardPayAmountFaceValue(String oldCardPayAmountFaceValue) {
        this.oldCardPayAmountFaceValue = oldCardPayAmountFaceValue;
    }

    public OrderMoney() {
    }

    /**
     * The field order here is the wire format: string, string, int, string, int, string, int,
     * string. A new field must be appended here and read at the same position in
     * OrderMoney(Parcel), or every later field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderBizId);
        dest.writeString(this.orderAmountFaceValue);
        dest.writeInt(this.payFlag);
        dest.writeString(this.walletBalanceFaceValue);
        dest.writeInt(this.cardFlag);
        dest.writeString(this.cardBalanceFaceValue);
        dest.writeInt(this.useOldCardPayFlag);
        dest.writeString(this.oldCardPayAmountFaceValue);
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel wrote. A mismatch shows
     * up as shifted or garbled values, not as an error.
     */
    protected OrderMoney(Parcel in) {
        this.orderBizId = in.readString();
        this.orderAmountFaceValue = in.readString();
        this.payFlag = in.readInt();
        this.walletBalanceFaceValue = in.readString();
        this.cardFlag = in.readInt();
        this.cardBalanceFaceValue = in.readString();
        this.useOldCardPayFlag = in.readInt();
        this.oldCardPayAmountFaceValue = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract. createFromParcel hands the Parcel to the protected
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<OrderMoney> CREATOR = new Parcelable.Creator<OrderMoney>() {
        @Override
        public OrderMoney createFromParcel(Parcel source) {
            return new OrderMoney(source);
        }

        @Override
        public OrderMoney[] newArray(int size) {
            return new OrderMoney[size];
        }
    };

}
