/*
 * Holds one withdrawal record for a wallet: ids, type and status as display names, the receiving
 * account, three optional times for creation, handling and arrival, the withdrawn amount and fee
 * as strings, and a title. It is a plain bean with Parcelable support. writeToParcel and the
 * Parcel constructor must stay in the same eleven-field order, and CREATOR rebuilds records from a
 * parcel.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WithdrawHistory implements Parcelable {
    public static final String TAG = WithdrawHistory.class.getSimpleName();
    /**
     * Read and written through getId and setId; the parcel code uses the field directly.
     */
    private String Id;
    private String walletId;
    private String typeName;
    private String statusName;
    private String incomeAccount;
    /**
     * The three times are boxed Longs, so each one can be null independently of the others.
     */
    private Long createTime;
    private Long handleTime;
    private Long arrivalTime;
    /**
     * Amounts are kept as strings, passed through without parsing.
     */
    private String withdrawFaceValue;
    private String serviceFeeFaceValue;
    private String title;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getIncomeAccount() {
        return incomeAccount;
    }

    public void setIncomeAccount(String incomeAccount) {
        this.incomeAccount = incomeAccount;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Long handleTime) {
        this.handleTime = handleTime;
    }

    public Long getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Long arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getWithdrawFaceValue() {
        return withdrawFaceValue;
    }

    public void setWithdrawFaceValue(String withdrawFaceValue) {
        this.withdrawFaceValue = withdrawFaceValue;
    }

    public String getServiceFeeFaceValue() {
        return serviceFeeFaceValue;
    }

    public void setServiceFeeFaceValue(String serviceFeeFaceValue) {
        this.serviceFeeFaceValue = serviceFeeFaceValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Empty constructor; every field starts null.
     */
    public WithdrawHistory() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout; the Parcel constructor reads the same fields in the
        // same sequence.
        dest.writeString(this.Id);
        dest.writeString(this.walletId);
        dest.writeString(this.typeName);
        dest.writeString(this.statusName);
        dest.writeString(this.incomeAccount);
        // The three times go through writeValue, which keeps a null time as null rather than
        // forcing a number.
        dest.writeValue(this.createTime);
        dest.writeValue(this.handleTime);
        dest.writeValue(this.arrivalTime);
        dest.writeString(this.withdrawFaceValue);
        dest.writeString(this.serviceFeeFaceValue);
        dest.writeString(this.title);
    }

    protected WithdrawHistory(Parcel in) {
        this.Id = in.readString();
        this.walletId = in.readString();
        this.typeName = in.readString();
        this.statusName = in.readString();
        this.incomeAccount = in.readString();
        // Each cast matches a Long written by writeValue; reading these out of order would mix up
        // the creation, handling and arrival times.
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.handleTime = (Long) in.readValue(Long.class.getClassLoader());
        this.arrivalTime = (Long) in.readValue(Long.class.getClassLoader());
        this.withdrawFaceValue = in.readString();
        this.serviceFeeFaceValue = in.readString();
        this.title = in.readString();
    }

    /**
     * The platform finds this field by name to rebuild records and arrays of records from a
     * Parcel.
     */
    public static final Parcelable.Creator<WithdrawHistory> CREATOR = new Parcelable.Creator<WithdrawHistory>() {
        @Override
        public WithdrawHistory createFromParcel(Parcel source) {
            return new WithdrawHistory(source);
        }

        @Override
        public WithdrawHistory[] newArray(int size) {
            return new WithdrawHistory[size];
        }
    };
}
