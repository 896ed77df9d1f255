/*
 * Bundles the pricing figures for an order as a Parcelable value object: the order amount, card
 * amounts and discount, and complex-pay amounts. Amounts are strings kept verbatim. Nothing here
 * parses or sums them, so a caller that computes with them must handle null or non-numeric text
 * itself. writeToParcel and PriceData(Parcel) share one positional layout of nine fields, and the
 * two must stay in step.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceData implements Parcelable {
    private String orderAmount;
    /**
     * The flags are stored and parcelled as ints without interpretation. They default to 0 when
     * their setter is never called.
     */
    private int memberFlag;
    private String cardDiscount;
    private String cardTypePrice;
    private String cardTypeEntryAmount;
    private String cardAmountFaceValue;
    /**
     * In this class complexPayFlag is independent of complexPayCardAmount and complexPayAmount.
     * Setting one never clears or fills the others.
     */
    private int complexPayFlag;
    private String complexPayCardAmount;
    private String complexPayAmount;

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(int memberFlag) {
        this.memberFlag = memberFlag;
    }

    public String getCardDiscount() {
        return cardDiscount;
    }

    public void setCardDiscount(String cardDiscount) {
        this.cardDiscount = cardDiscount;
    }

    public String getCardTypePrice() {
        return cardTypePrice;
    }

    public void setCardTypePrice(String cardTypePrice) {
        this.cardTypePrice = cardTypePrice;
    }

    public String getCardTypeEntryAmount() {
        return cardTypeEntryAmount;
    }

    public void setCardTypeEntryAmount(String cardTypeEntryAmount) {
        this.cardTypeEntryAmount = cardTypeEntryAmount;
    }

    public String getCardAmountFaceValue() {
        return cardAmountFaceValue;
    }

    public void setCardAmountFaceValue(String cardAmountFaceValue) {
        this.cardAmountFaceValue = cardAmountFaceValue;
    }

    public int getComplexPayFlag() {
        return complexPayFlag;
    }

    public void setComplexPayFlag(int complexPayFlag) {
        this.complexPayFlag = complexPayFlag;
    }

    public String getComplexPayCardAmount() {
        return complexPayCardAmount;
    }

    public void setComplexPayCardAmount(String complexPayCardAmount) {
        this.complexPayCardAmount = complexPayCardAmount;
    }

    public String getComplexPayAmount() {
        return complexPayAmount;
    }

    public void setComplexPayAmount(String complexPayAmount) {
        this.complexPayAmount = complexPayAmount;
    }

    public PriceData() {
    }

    /**
     * The layout is string, int, four strings, int, two strings. Both ints sit between strings, so
     * inserting a field anywhere but the end shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderAmount);
        dest.writeInt(this.memberFlag);
        dest.writeString(this.cardDiscount);
        dest.writeString(this.cardTypePrice);
        dest.writeString(this.cardTypeEntryAmount);
        dest.writeString(this.cardAmountFaceValue);
        dest.writeInt(this.complexPayFlag);
        dest.writeString(this.complexPayCardAmount);
        dest.writeString(this.complexPayAmount);
    }

    /**
     * Mirrors writeToParcel. readString returns null wherever a null was written, so unset amounts
     * stay null after the round trip.
     */
    protected PriceData(Parcel in) {
        this.orderAmount = in.readString();
        this.memberFlag = in.readInt();
        this.cardDiscount = in.readString();
        this.cardTypePrice = in.readString();
        this.cardTypeEntryAmount = in.readString();
        this.cardAmountFaceValue = in.readString();
        this.complexPayFlag = in.readInt();
        this.complexPayCardAmount = in.readString();
        this.complexPayAmount = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<PriceData> CREATOR = new Parcelable.Creator<PriceData>() {
        @Override
        public PriceData createFromParcel(Parcel source) {
            return new PriceData(source);
        }

        @Override
        public PriceData[] newArray(int size) {
            return new PriceData[size];
        }
    };
}
