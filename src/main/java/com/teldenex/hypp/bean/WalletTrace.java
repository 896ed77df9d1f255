/*
 * Holds one entry of a wallet's transaction history: ids linking it to a wallet, an object and an
 * order, a trade type, the receiving account, a creation time, a title and four amounts kept as
 * display strings. The class has no logic beyond getters, setters and Parcelable support.
 * writeToParcel and the Parcel constructor walk all twelve fields in the same order, and CREATOR
 * rebuilds instances from a parcel.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletTrace implements Parcelable {
    public  static final String TAG = WalletTrace.class.getSimpleName();
    private String id;
    private String walletId;
    private String objectId;
    /**
     * tradeType and createTime are boxed so a missing value stays null; they are the only two
     * fields sent with writeValue instead of writeString.
     */
    private Integer tradeType;
    private String incomeAccount;
    private Long createTime;
    private String orderBizId;
    private String title;
    /**
     * All four amounts are plain strings, so no arithmetic happens here; the before and after
     * balances are stored as given, not derived from the trade amount and fee.
     */
    private String tradeAmountFaceValue;//交易金额
    private String serviceFeeFaceValue;//服务费
    private String beforeBalanceFaceValue;//之前余额
    private String afterBalanceFaceValue;//之后余额

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Integer getTradeType() {
        return tradeType;
    }

    public void setTradeType(Integer tradeType) {
        this.tradeType = tradeType;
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

    public String getOrderBizId() {
        return orderBizId;
    }

    public void setOrderBizId(String orderBizId) {
        this.orderBizId = orderBizId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTradeAmountFaceValue() {
        return tradeAmountFaceValue;
    }

    public void setTradeAmountFaceValue(String tradeAmountFaceValue) {
        this.tradeAmountFaceValue = tradeAmountFaceValue;
    }

    public String getServiceFeeFaceValue() {
        return serviceFeeFaceValue;
    }

    public void setServiceFeeFaceValue(String serviceFeeFaceValue) {
        this.serviceFeeFaceValue = serviceFeeFaceValue;
    }

    public String getBeforeBalanceFaceValue() {
        return beforeBalanceFaceValue;
    }

    public void setBeforeBalanceFaceValue(String beforeBalanceFaceValue) {
        this.beforeBalanceFaceValue = beforeBalanceFaceValue;
    }

    public String getAfterBalanceFaceValue() {
        return afterBalanceFaceValue;
    }

    public void setAfterBalanceFaceValue(String afterBalanceFaceValue) {
        this.afterBalanceFaceValue = afterBalanceFaceValue;
    }

    @Override
    public int describeContents() {
        // Nothing here carries file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout; the Parcel constructor must read the same twelve
        // fields in the same order, or every value after the first mismatch lands in the wrong
        // field.
        dest.writeString(this.id);
        dest.writeString(this.walletId);
        dest.writeString(this.objectId);
        // writeValue tags the Integer so a null tradeType comes back as null.
        dest.writeValue(this.tradeType);
        dest.writeString(this.incomeAccount);
        // Sent the same way as tradeType, so a null createTime also survives the round trip.
        dest.writeValue(this.createTime);
        dest.writeString(this.orderBizId);
        dest.writeString(this.title);
        dest.writeString(this.tradeAmountFaceValue);
        dest.writeString(this.serviceFeeFaceValue);
        dest.writeString(this.beforeBalanceFaceValue);
        dest.writeString(this.afterBalanceFaceValue);
    }

    /**
     * Empty constructor; every field is an object type and starts null.
     */
    public WalletTrace() {
    }

    protected WalletTrace(Parcel in) {
        this.id = in.readString();
        this.walletId = in.readString();
        this.objectId = in.readString();
        // This cast matches the Integer written by writeValue, and a null written there reads back
        // as null.
        this.tradeType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.incomeAccount = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.orderBizId = in.readString();
        this.title = in.readString();
        this.tradeAmountFaceValue = in.readString();
        this.serviceFeeFaceValue = in.readString();
        this.beforeBalanceFaceValue = in.readString();
        this.afterBalanceFaceValue = in.readString();
    }

    /**
     * The platform finds this field by name to rebuild entries and arrays of entries from a
     * Parcel.
     */
    public static final Creator<WalletTrace> CREATOR = new Creator<WalletTrace>() {
        @Override
        public WalletTrace createFromParcel(Parcel source) {
            return new WalletTrace(source);
        }

        @Override
        public WalletTrace[] newArray(int size) {
            return new WalletTrace[size];
        }
    };
}
