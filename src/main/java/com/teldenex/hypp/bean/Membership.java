/*
 * Holds a shop membership card as seen by its owner and moves it through a Parcel. It holds card
 * and shop ids, card type id and name, creation time, balance, shop name and logo, discount rate,
 * savings from top-ups, and an old-card state. Money and rate values are kept as strings exactly
 * as received, not as numbers, so no rounding happens here. writeToParcel and the Parcel
 * constructor share one order: four strings, one boxed value, five strings and an int. CREATOR
 * exposes that constructor to the framework.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员卡
 */

public class Membership implements Parcelable {

    public static final String TAG = Membership.class.getSimpleName();

    private String bizId;

    //店铺id
    private String shopBizId;

    //卡种id
    private String cardTypeBizId;

    //卡种名称
    private String cardTypeName;

    //创建时间
    private Long createTime;

    //会员卡余额
    private String balanceFaceValue;

    //店铺名称
    private String shopName;

    //店铺头像
    private String shopLogo;

    //折扣率
    private String discountFaceValue;

    //充值省钱
    private String userThriftAmount;

    //旧卡状态
    private int oldCardFlag;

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

    public String getCardTypeBizId() {
        return cardTypeBizId;
    }

    public void setCardTypeBizId(String cardTypeBizId) {
        this.cardTypeBizId = cardTypeBizId;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getBalanceFaceValue() {
        return balanceFaceValue;
    }

    public void setBalanceFaceValue(String balanceFaceValue) {
        this.balanceFaceValue = balanceFaceValue;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getDiscountFaceValue() {
        return discountFaceValue;
    }

    public void setDiscountFaceValue(String discountFaceValue) {
        this.discountFaceValue = discountFaceValue;
    }

    public String getUserThriftAmount() {
        return userThriftAmount;
    }

    public void setUserThriftAmount(String userThriftAmount) {
        this.userThriftAmount = userThriftAmount;
    }

    public int getOldCardFlag() {
        return oldCardFlag;
    }

    public void setOldCardFlag(int oldCardFlag) {
        this.oldCardFlag = oldCardFlag;
    }

    /**
     * Leaves every field null or 0; the setters fill them one at a time.
     */
    public Membership() {
    }

    /**
     * Returns 0 because nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bizId);
        dest.writeString(this.shopBizId);
        dest.writeString(this.cardTypeBizId);
        dest.writeString(this.cardTypeName);
        // createTime is a nullable Long, so it goes through writeValue, which records a type tag
        // and preserves null. writeLong would need unboxing and would fail on a null time.
        dest.writeValue(this.createTime);
        dest.writeString(this.balanceFaceValue);
        dest.writeString(this.shopName);
        dest.writeString(this.shopLogo);
        dest.writeString(this.discountFaceValue);
        dest.writeString(this.userThriftAmount);
        // oldCardFlag is a primitive int, so an unset value travels as 0.
        dest.writeInt(this.oldCardFlag);
    }

    protected Membership(Parcel in) {
        this.bizId = in.readString();
        this.shopBizId = in.readString();
        this.cardTypeBizId = in.readString();
        this.cardTypeName = in.readString();
        // The cast back to Long matches the boxed value written in writeToParcel. If createTime
        // was null, it reads back as null.
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.balanceFaceValue = in.readString();
        this.shopName = in.readString();
        this.shopLogo = in.readString();
        this.discountFaceValue = in.readString();
        this.userThriftAmount = in.readString();
        this.oldCardFlag = in.readInt();
    }

    public static final Creator<Membership> CREATOR = new Creator<Membership>() {
        @Override
        public Membership createFromParcel(Parcel source) {
            return new Membership(source);
        }

        @Override
        public Membership[] newArray(int size) {
            return new Membership[size];
        }
    };
}
