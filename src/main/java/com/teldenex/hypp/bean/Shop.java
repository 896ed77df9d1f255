/*
 * Models a merchant shop as a plain data holder: it has a getter and setter for each field and can
 * be flattened into an Android Parcel and rebuilt from one. writeToParcel and the protected
 * Shop(Parcel) constructor form one contract and share a fixed field order, and the CREATOR
 * reaches that constructor when the system unparcels a Shop. Strings use string calls, boxed
 * numbers use tagged value calls that keep null, and plain int counts use raw int calls.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家
 */
public class Shop implements Parcelable {
    /**
     * Holds the simple class name, "Shop". It is computed once, when the class loads.
     */
    public static final String TAG = Shop.class.getSimpleName();

    /**
     * Android looks up a public static field with exactly this name and type to rebuild Shop
     * objects from a Parcel, so renaming it or making it non-static stops unparcelling.
     */
    public static final Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads fields in the order
            // writeToParcel wrote them.
            return new Shop(source);
        }

        @Override
        public Shop[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform fills when it
            // reads Shop arrays.
            return new Shop[size];
        }
    };


    /**
     * Fields cross a Parcel in three ways: String fields go through writeString and readString,
     * boxed Integer, Long and Double fields go through writeValue and readValue so that null
     * survives, and the primitive int counts go through writeInt and readInt.
     */
    private String bizId;
    private String imUserName;
    private String shopName;
    private Integer evaluateCount;
    private Integer sellCount;
    private String address;
    private String logo;
    private String propagandaPicture;
    private String shopPictures;
    private Integer cardGroupBuyFlag;
    private Integer goodsGroupBuyFlag;
    private Integer goodsFreeFlag;
    /**
     * This is a boxed Long, so a shop with no distance stays null after parcelling instead of
     * turning into 0.
     */
    private Long distance;
    private String minDiscount;
    private Double scoreFaceValue;
    private Double goodsScoreFaceValue;
    private Double serviceScoreFaceValue;
    private String businessTypeName;
    private Integer memberFlag;
    private String userThriftAmount;
    private Integer attendFlag;
    /**
     * These four counts are primitive ints, so they are 0 on a fresh instance and can never be
     * null after unparcelling.
     */
    private int goodEvaluateCount;
    private int badEvaluateCount;
    private int pictureEvaluateCount;
    private int suggestCount;
    /**
     * Start and end hour and minute are kept as separate strings. Nothing here checks that they
     * are numeric, that the start comes before the end, or that they agree with serviceTime.
     */
    private String serviceStartHour;
    private String serviceStartMinute;
    private String serviceEndHour;
    private String serviceEndMinute;
    private String contactTel;
    private String serviceTime;

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public Integer getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(Integer evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public Integer getSellCount() {
        return sellCount;
    }

    public void setSellCount(Integer sellCount) {
        this.sellCount = sellCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPropagandaPicture() {
        return propagandaPicture;
    }

    public void setPropagandaPicture(String propagandaPicture) {
        this.propagandaPicture = propagandaPicture;
    }

    public Integer getCardGroupBuyFlag() {
        return cardGroupBuyFlag;
    }

    public void setCardGroupBuyFlag(Integer cardGroupBuyFlag) {
        this.cardGroupBuyFlag = cardGroupBuyFlag;
    }

    public Integer getGoodsGroupBuyFlag() {
        return goodsGroupBuyFlag;
    }

    public void setGoodsGroupBuyFlag(Integer goodsGroupBuyFlag) {
        this.goodsGroupBuyFlag = goodsGroupBuyFlag;
    }

    public Integer getGoodsFreeFlag() {
        return goodsFreeFlag;
    }

    public void setGoodsFreeFlag(Integer goodsFreeFlag) {
        this.goodsFreeFlag = goodsFreeFlag;
    }

    public Long getDistance() {
        return distance;
    }

    public void setDistance(Long distance) {
        this.distance = distance;
    }

    public String getMinDiscount() {
        return minDiscount;
    }

    public void setMinDiscount(String minDiscount) {
        this.minDiscount = minDiscount;
    }

    public Double getScoreFaceValue() {
        return scoreFaceValue;
    }

    public void setScoreFaceValue(Double scoreFaceValue) {
        this.scoreFaceValue = scoreFaceValue;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    public Integer getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(Integer memberFlag) {
        this.memberFlag = memberFlag;
    }

    public String getUserThriftAmount() {
        return userThriftAmount;
    }

    public void setUserThriftAmount(String userThriftAmount) {
        this.userThriftAmount = userThriftAmount;
    }

    public Integer getAttendFlag() {
        return attendFlag;
    }

    public void setAttendFlag(Integer attendFlag) {
        this.attendFlag = attendFlag;
    }

    public int getGoodEvaluateCount() {
        return goodEvaluateCount;
    }

    public void setGoodEvaluateCount(int goodEvaluateCount) {
        this.goodEvaluateCount = goodEvaluateCount;
    }

    public int getBadEvaluateCount() {
        return badEvaluateCount;
    }

    public void setBadEvaluateCount(int badEvaluateCount) {
        this.badEvaluateCount = badEvaluateCount;
    }

    public int getPictureEvaluateCount() {
        return pictureEvaluateCount;
    }

    public void setPictureEvaluateCount(int pictureEvaluateCount) {
        this.pictureEvaluateCount = pictureEvaluateCount;
    }

    public int getSuggestCount() {
        return suggestCount;
    }

    public void setSuggestCount(int suggestCount) {
        this.suggestCount = suggestCount;
    }

    public String getServiceStartHour() {
        return serviceStartHour;
    }

    public void setServiceStartHour(String serviceStartHour) {
        this.serviceStartHour = serviceStartHour;
    }

    public String getServiceStartMinute() {
        return serviceStartMinute;
    }

    public void setServiceStartMinute(String serviceStartMinute) {
        this.serviceStartMinute = serviceStartMinute;
    }

    public String getServiceEndHour() {
        return serviceEndHour;
    }

    public void setServiceEndHour(String serviceEndHour) {
        this.serviceEndHour = serviceEndHour;
    }

    public String getServiceEndMinute() {
        return serviceEndMinute;
    }

    public void setServiceEndMinute(String serviceEndMinute) {
        this.serviceEndMinute = serviceEndMinute;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public Double getGoodsScoreFaceValue() {
        return goodsScoreFaceValue;
    }

    public void setGoodsScoreFaceValue(Double goodsScoreFaceValue) {
        this.goodsScoreFaceValue = goodsScoreFaceValue;
    }

    public Double getServiceScoreFaceValue() {
        return serviceScoreFaceValue;
    }

    public void setServiceScoreFaceValue(Double serviceScoreFaceValue) {
        this.serviceScoreFaceValue = serviceScoreFaceValue;
    }

    public String getShopPictures() {
        return shopPictures;
    }

    public void setShopPictures(String shopPictures) {
        this.shopPictures = shopPictures;
    }

    /**
     * Leaves every object field null and every int count 0, for callers that build a Shop through
     * setters rather than from a Parcel.
     */
    public Shop() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled contents hold no file descriptors. Every field
        // is a string, a boxed number or an int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format and must match the reads in Shop(Parcel) field for
        // field, with the same kind of call. It differs from declaration order: for example,
        // imUserName is written after evaluateCount here. A new field therefore goes at the end of
        // both methods, not at its declaration position.
        dest.writeString(this.bizId);
        dest.writeString(this.shopName);
        // writeValue writes a type tag before the Integer, or a null tag, so a null evaluateCount
        // reads back as null. Changing this to writeInt would fail on null and shift every later
        // read.
        dest.writeValue(this.evaluateCount);
        dest.writeString(this.imUserName);
        dest.writeValue(this.sellCount);
        dest.writeString(this.address);
        dest.writeString(this.logo);
        dest.writeString(this.propagandaPicture);
        dest.writeString(this.shopPictures);
        dest.writeValue(this.cardGroupBuyFlag);
        dest.writeValue(this.goodsGroupBuyFlag);
        dest.writeValue(this.goodsFreeFlag);
        dest.writeValue(this.distance);
        dest.writeString(this.minDiscount);
        dest.writeValue(this.scoreFaceValue);
        dest.writeValue(this.goodsScoreFaceValue);
        dest.writeValue(this.serviceScoreFaceValue);
        dest.writeString(this.businessTypeName);
        dest.writeValue(this.memberFlag);
        dest.writeString(this.userThriftAmount);
        dest.writeValue(this.attendFlag);
        // From here through suggestCount the values are raw ints with no tag, each read back with
        // readInt.
        dest.writeInt(this.goodEvaluateCount);
        dest.writeInt(this.badEvaluateCount);
        dest.writeInt(this.pictureEvaluateCount);
        dest.writeInt(this.suggestCount);
        dest.writeString(this.serviceStartHour);
        dest.writeString(this.serviceStartMinute);
        dest.writeString(this.serviceEndHour);
        dest.writeString(this.serviceEndMinute);
        dest.writeString(this.contactTel);
        dest.writeString(this.serviceTime);
    }

    /**
     * Reads each value in the order writeToParcel wrote it. The casts after readValue depend on
     * the tag stored at that position, so a reordered field causes a ClassCastException or
     * silently swaps values of the same type, such as two strings.
     */
    protected Shop(Parcel in) {
        this.bizId = in.readString();
        this.shopName = in.readString();
        // Example: an evaluateCount of 12 was written as an Integer tag followed by 12, so
        // readValue returns Integer 12. A null was written as the null tag and comes back as null.
        this.evaluateCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imUserName = in.readString();
        this.sellCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.address = in.readString();
        this.logo = in.readString();
        this.propagandaPicture = in.readString();
        this.shopPictures = in.readString();
        this.cardGroupBuyFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.goodsGroupBuyFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.goodsFreeFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.distance = (Long) in.readValue(Long.class.getClassLoader());
        this.minDiscount = in.readString();
        this.scoreFaceValue = (Double) in.readValue(Double.class.getClassLoader());
        this.goodsScoreFaceValue = (Double) in.readValue(Double.class.getClassLoader());
        this.serviceScoreFaceValue = (Double) in.readValue(Double.class.getClassLoader());
        this.businessTypeName = in.readString();
        this.memberFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userThriftAmount = in.readString();
        this.attendFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        // These raw int reads line up only after attendFlag's tagged value has been consumed by
        // the previous readValue.
        this.goodEvaluateCount = in.readInt();
        this.badEvaluateCount = in.readInt();
        this.pictureEvaluateCount = in.readInt();
        this.suggestCount = in.readInt();
        this.serviceStartHour = in.readString();
        this.serviceStartMinute = in.readString();
        this.serviceEndHour = in.readString();
        this.serviceEndMinute = in.readString();
        this.contactTel = in.readString();
        this.serviceTime = in.readString();
    }
}
