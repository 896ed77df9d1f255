/*
 * Models a shop card offer as a data holder with getters and setters, linked to its shop through
 * shopBizId and also carrying the shop's name. It moves across an Android Parcel through
 * writeToParcel and the protected ShopCard(Parcel) constructor, which must handle fields in the
 * same order, and the CREATOR calls that constructor. Boxed fields are tagged so that null
 * survives, while the prices and counts are raw primitives.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购物卡
 */
public class ShopCard implements Parcelable {
    /**
     * Holds the simple class name, "ShopCard", computed once when the class loads.
     */
    public static final String TAG = ShopCard.class.getSimpleName();

    /**
     * This is the required public static CREATOR that Android uses to rebuild ShopCard objects and
     * arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<ShopCard> CREATOR = new Parcelable.Creator<ShopCard>() {
        @Override
        public ShopCard createFromParcel(Parcel source) {
            return new ShopCard(source);
        }

        @Override
        public ShopCard[] newArray(int size) {
            return new ShopCard[size];
        }
    };


    private String bizId;
    private String shopBizId;
    private String cardTypeName;
    /**
     * groupBuyFlag through createTime are boxed, so they can be null and are parcelled with
     * writeValue. priceFaceValue and groupPriceFaceValue below are primitive doubles that default
     * to 0.0.
     */
    private Integer groupBuyFlag;
    private Integer groupNumber;
    private Long groupTimeLimit;
    private Long createTime;
    /**
     * The entry amount and discount are stored as strings while the two prices are doubles, so
     * this class does no arithmetic with them.
     */
    private String entryAmountFaceValue;
    private String discountFaceValue;
    private double priceFaceValue;
    private double groupPriceFaceValue;
    private String shopName;
    /**
     * actualCouponCount and inviteFlag are primitive ints, 0 until they are set.
     */
    private int actualCouponCount;
    private String backgroundPicture;
    private int inviteFlag;

    public int getInviteFlag() {
        return inviteFlag;
    }

    public void setInviteFlag(int inviteFlag) {
        this.inviteFlag = inviteFlag;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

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

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public Integer getGroupBuyFlag() {
        return groupBuyFlag;
    }

    public void setGroupBuyFlag(Integer groupBuyFlag) {
        this.groupBuyFlag = groupBuyFlag;
    }

    public Integer getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(Integer groupNumber) {
        this.groupNumber = groupNumber;
    }

    public Long getGroupTimeLimit() {
        return groupTimeLimit;
    }

    public void setGroupTimeLimit(Long groupTimeLimit) {
        this.groupTimeLimit = groupTimeLimit;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getEntryAmountFaceValue() {
        return entryAmountFaceValue;
    }

    public void setEntryAmountFaceValue(String entryAmountFaceValue) {
        this.entryAmountFaceValue = entryAmountFaceValue;
    }

    public String getDiscountFaceValue() {
        return discountFaceValue;
    }

    public void setDiscountFaceValue(String discountFaceValue) {
        this.discountFaceValue = discountFaceValue;
    }

    public double getPriceFaceValue() {
        return priceFaceValue;
    }

    public void setPriceFaceValue(double priceFaceValue) {
        this.priceFaceValue = priceFaceValue;
    }

    public double getGroupPriceFaceValue() {
        return groupPriceFaceValue;
    }

    public void setGroupPriceFaceValue(double groupPriceFaceValue) {
        this.groupPriceFaceValue = groupPriceFaceValue;
    }

    public int getActualCouponCount() {
        return actualCouponCount;
    }

    public void setActualCouponCount(int actualCouponCount) {
        this.actualCouponCount = actualCouponCount;
    }

    public String getBackgroundPicture() {
        return backgroundPicture;
    }

    public void setBackgroundPicture(String backgroundPicture) {
        this.backgroundPicture = backgroundPicture;
    }

    public ShopCard() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // priceFaceValue is written right after createTime, ahead of the two string face values,
        // which is not where it is declared. The constructor below reads in this same order, so
        // both methods must change together.
        dest.writeString(this.bizId);
        dest.writeString(this.shopBizId);
        dest.writeString(this.cardTypeName);
        dest.writeValue(this.groupBuyFlag);
        dest.writeValue(this.groupNumber);
        dest.writeValue(this.groupTimeLimit);
        dest.writeValue(this.createTime);
        // writeDouble writes the raw value with no tag, so a price of 19.9 comes back as 19.9, but
        // a missing price cannot be represented and stays 0.0.
        dest.writeDouble(this.priceFaceValue);
        dest.writeString(this.entryAmountFaceValue);
        dest.writeString(this.discountFaceValue);
        dest.writeDouble(this.groupPriceFaceValue);
        dest.writeString(this.shopName);
        dest.writeInt(this.actualCouponCount);
        dest.writeString(this.backgroundPicture);
        dest.writeInt(this.inviteFlag);
    }

    /**
     * Mirrors writeToParcel read for read: three strings, four tagged values, a raw double, two
     * strings, another raw double, a string, an int, a string and a final int.
     */
    protected ShopCard(Parcel in) {
        this.bizId = in.readString();
        this.shopBizId = in.readString();
        this.cardTypeName = in.readString();
        this.groupBuyFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.groupNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.groupTimeLimit = (Long) in.readValue(Long.class.getClassLoader());
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.priceFaceValue = in.readDouble();
        this.entryAmountFaceValue = in.readString();
        this.discountFaceValue = in.readString();
        this.groupPriceFaceValue = in.readDouble();
        this.shopName = in.readString();
        this.actualCouponCount = in.readInt();
        this.backgroundPicture = in.readString();
        this.inviteFlag = in.readInt();
    }
}
